% translator.pl - a conceptual graph in first-order predicate form, as an atom.
% Uses graph/3, concepts/2, conc/5, ref/2, individual/1 and isCG/1 from operations.pl.

translate_pred_id(G, F) :- tr_graph(G, F), !.

% tr_graph(+G, -A): "exists x1 x2 (conj)", or just "conj" when nothing is generic
tr_graph(G, A) :-
    graph(G, Rs, Ks), concepts(G, Cs),
    findall(P, (member(C, Cs), tr_concept(C, P)), Ps1),
    findall(P, (member(R, Rs), tr_rel(R, P)), Ps2),
    findall(P, (member(identity_line([X, Y]), Ks), tr_term(X, TX), tr_term(Y, TY),
                tr_cat([TX, ' = ', TY], P)), Ps3),
    append(Ps1, Ps2, Ps12), append(Ps12, Ps3, Ps),
    ( Ps == [] -> Body = true ; tr_sep(' & ', Ps, L), tr_cat(L, Body) ),
    findall(V, (member(C, Cs), \+ individual(C), tr_term(C, V)), Vs),
    ( Vs == [] -> A = Body
    ; tr_sep(' ', Vs, L1), append(['exists '|L1], [' (', Body, ')'], L2), tr_cat(L2, A) ).

% tr_term(+C, -T): the individual's name or refID, else the variable xC
tr_term(C, T) :- ref(C, ind(T)), !.
tr_term(C, T) :- tr_cat([x, C], T).

% a concept gives type(term), and a situation also description(term, graph)
tr_concept(C, P) :- conc(C, _, T, _, _), tr_term(C, X), tr_cat([T, '(', X, ')'], P).
tr_concept(C, P) :-
    conc(C, situation, _, [G|_], _), tr_graph(G, A), tr_term(C, X),
    tr_cat(['description(', X, ', ', A, ')'], P).

% a relation gives rel(t1,t2); a not on a graph gives ~(graph)
tr_rel(cgr(not, [G|_], _), P) :- isCG(G), !, tr_graph(G, A), tr_cat(['~(', A, ')'], P).
tr_rel(cgr(N, As, _), P) :-
    findall(T, (member(X, As), X \== -1, tr_term(X, T)), Ts),
    tr_sep(',', Ts, L), append([N, '('|L], [')'], L1), tr_cat(L1, P).

% tr_sep(+Sep, +Items, -List): Sep between the items
tr_sep(_, [], []).
tr_sep(_, [X], [X]) :- !.
tr_sep(S, [X|Xs], [X, S|Ys]) :- tr_sep(S, Xs, Ys).

% tr_cat(+Atomics, -A): concatenation of atoms and numbers
tr_cat(L, A) :- tr_codes(L, Cs), atom_codes(A, Cs).
tr_codes([], []).
tr_codes([X|Xs], Cs) :-
    ( number(X) -> number_codes(X, C1) ; atom_codes(X, C1) ),
    tr_codes(Xs, C2), append(C1, C2, Cs).
