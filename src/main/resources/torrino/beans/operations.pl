% operations.pl - operations on conceptual graphs kept as cg/4, cgc/5 and typedef/4
% facts, with isa/2 and isa_rel/2 as the type hierarchies.
% Every operation asserts its result as new facts with ids above broiId/1 and
% returns the new graph id; existing facts are never changed.

% ---- helpers -------------------------------------------------------------

% known(+Fact): Fact holds; fails quietly when its predicate is not loaded
known(F) :- clause(F, true).

% in(?X, +L): first member only
in(X, L) :- member(X, L), !.

% same(+X, +Y): equal items; relations compare by name and arguments only
same(cgr(N, A, _), cgr(N, A, _)) :- !.
same(X, Y) :- X == Y.

% uniq(+L, -U): L without later duplicates; rm_same/3 drops items same as X
uniq([], []).
uniq([X|Xs], [X|Ys]) :- rm_same(Xs, X, Zs), uniq(Zs, Ys).
rm_same([], _, []).
rm_same([Y|Ys], X, Zs) :- same(X, Y), !, rm_same(Ys, X, Zs).
rm_same([Y|Ys], X, [Y|Zs]) :- rm_same(Ys, X, Zs).

% map_all(+Items, +Map, -Items2): replace ids by Map (a list of Old-New)
map_all([], _, []).
map_all([X|Xs], M, [Y|Ys]) :- map_item(X, M, Y), map_all(Xs, M, Ys).
map_item(cgr(N, As, C), M, cgr(N, Bs, C)) :- !, map_all(As, M, Bs).
map_item(identity_line(As), M, identity_line(Bs)) :- !, map_all(As, M, Bs).
map_item(X, M, Y) :- member(X-Y, M), !.
map_item(X, _, X).

max_of([], M, M).
max_of([K|Ks], M0, M) :- K > M0, !, max_of(Ks, K, M).
max_of([_|Ks], M0, M) :- max_of(Ks, M0, M).

% ---- access to the facts --------------------------------------------------

graph(G, Rs, Ks) :- cg(G, Rs, Ks, _), !.
conc(C, K, T, D, Cm) :- cgc(C, K, T, D, Cm), !.
ctype(C, T) :- conc(C, _, T, _, _).

% concepts(+G, -Cs): concepts linked by G's relations and coreferences, in order
concepts(G, Cs) :-
    graph(G, Rs, Ks),
    findall(C, ((member(cgr(_, As, _), Rs) ; member(identity_line(As), Ks)),
                member(C, As), cgc(C, _, _, _, _)), L),
    uniq(L, Cs).

% ref(+C, -R): ind(Value) for a name or refID, else gen
ref(C, R) :- conc(C, simple, _, Fs, _), ( member(fs(name, V), Fs) ; member(fs(refID, V), Fs) ), !, R = ind(V).
ref(_, gen).

individual(C) :- ref(C, ind(_)).
agree(A, B) :- ref(A, RA), ref(B, RB), ( RA == gen ; RB == gen ; RA == RB ), !.

% subtype(+A, +B): reflexive-transitive closure of isa
subtype(A, A) :- !.
subtype(A, B) :- isa(A, X), subtype(X, B), !.

subrel(A, A) :- !.
subrel(A, B) :- known(isa_rel(A, X)), subrel(X, B), !.

joinable(A, B) :-
    ctype(A, TA), ctype(B, TB), ( subtype(TA, TB) ; subtype(TB, TA) ), agree(A, B), !.

% lcs(+A, +B, -C): least common supertype, breadth first up from A
lcs(A, B, C) :- lcs_q([A], B, C).
lcs_q([T|_], B, T) :- subtype(B, T), !.
lcs_q([T|Q], B, C) :- !, findall(P, isa(T, P), Ps), append(Q, Ps, Q1), lcs_q(Q1, B, C).
lcs_q([], _, univ).

% ---- new facts --------------------------------------------------------------

broiId(N) :-
    findall(K, (cg(K, _, _, _) ; cgc(K, _, _, _, _) ; known(typedef(K, _, _, _))), Ks),
    max_of(Ks, 0, N).

new_id(N) :- broiId(M), N is M + 1.
new_cgc(K, T, D, Cm, N) :- new_id(N), assertz(cgc(N, K, T, D, Cm)).
new_cg(Rs, Ks, G) :- new_id(G), assertz(cg(G, Rs, Ks, [fs(kind, normal)])).

% make(+Rels, +Cors, +Map, -G): new graph of the mapped relations and coreferences
make(Rs, Ks, M, G) :-
    map_all(Rs, M, Rs1), map_all(Ks, M, Ks1), uniq(Rs1, Rs2), uniq(Ks1, Ks2),
    new_cg(Rs2, Ks2, G).

% build(+Graphs, +Map, -G): make/4 on all relations and coreferences of Graphs
build(Gs, M, G) :-
    findall(R, (member(X, Gs), graph(X, Rs, _), member(R, Rs)), Rs1),
    findall(K, (member(X, Gs), graph(X, _, Ks), member(K, Ks)), Ks1),
    make(Rs1, Ks1, M, G).

% merge(+A, +B, -M): joined concept: more specific type, individual referent
merge(A, B, M) :-
    ctype(A, TA), ctype(B, TB),
    ( subtype(TA, TB) -> T = TA, S0 = A ; T = TB, S0 = B ),
    ( individual(A) -> S = A ; individual(B) -> S = B ; S = S0 ),
    conc(S, K, _, D, _), new_cgc(K, T, D, _, M).

% ---- join, maximal join ----------------------------------------------------

join(G1, G2, C1, C2, G, C) :-
    concepts(G1, Cs1), in(C1, Cs1), concepts(G2, Cs2), in(C2, Cs2),
    joinable(C1, C2), !,
    merge(C1, C2, C), build([G1, G2], [C1-C, C2-C], G).

max_join(G1, G2, G) :-
    concepts(G1, Cs1), concepts(G2, Cs2), mj(Cs2, Cs1, M), M \== [], !,
    build([G1, G2], M, G).

% mj(+Cs2, +Free, -Map): each concept of G2 with the first free joinable one of G1
mj([], _, []).
mj([B|Bs], Free, [A-C, B-C|M]) :-
    member(A, Free), joinable(A, B), !,
    merge(A, B, C), rm_same(Free, A, Free1), mj(Bs, Free1, M).
mj([_|Bs], Free, M) :- mj(Bs, Free, M).

% ---- concept pairing shared by generalization, specialization and projection ---

% links(+Mode, +Args1, +Args2, +Map0, -Map): pair the arguments of two relations
links(_, [], [], M, M).
links(Mode, [A|As], [B|Bs], M0, M) :- link(Mode, A, B, M0, M1), links(Mode, As, Bs, M1, M).

link(_, A, B, M, M) :- member(A-X, M), !, X == B.
link(Mode, A, B, M, [A-B|M]) :- ctype(A, TA), !, ctype(B, TB), fits(Mode, A, TA, B, TB, M).
link(_, A, B, M, M) :- A == B.                 % -1 or a graph id

fits(gen, _, _, B, _, M) :- \+ member(_-B, M).  % one-to-one
fits(proj, A, TA, B, TB, _) :- subtype(TB, TA), agree(A, B).
fits(spec, A, _, B, _, M) :- \+ member(_-B, M), joinable(A, B).

% ---- generalization ----------------------------------------------------------

generalization(G1, G2, G) :-
    graph(G1, Rs1, _), graph(G2, Rs2, _), gp(Rs1, Rs2, [], P, Rs), Rs \== [], !,
    reverse(P, P1), lubs(P1, M), make(Rs, [], M, G).

% gp(+Rs1, +Rs2, +Pairs0, -Pairs, -Paired): G1 relations with a same-named partner
gp([], _, P, P, []).
gp([cgr(N, As, C)|Rs], Rs2, P0, P, [cgr(N, As, C)|Out]) :-
    member(cgr(N, Bs, C2), Rs2), links(gen, As, Bs, P0, P1), !,
    rm_same(Rs2, cgr(N, Bs, C2), Rs3), gp(Rs, Rs3, P1, P, Out).
gp([_|Rs], Rs2, P0, P, Out) :- gp(Rs, Rs2, P0, P, Out).

lubs([], []).
lubs([A-B|Ps], [A-N|M]) :- lub(A, B, N), lubs(Ps, M).

% lub(+A, +B, -N): concept of the least common supertype keeping the shared fs
lub(A, B, N) :-
    conc(A, KA, TA, DA, _), conc(B, KB, TB, DB, _), lcs(TA, TB, T),
    lub_data(KA, DA, KB, DB, K, D), new_cgc(K, T, D, _, N).

lub_data(K, D, K, D1, K, D) :- D == D1, !.
lub_data(simple, D1, simple, D2, simple, D) :- !, findall(F, (member(F, D1), in(F, D2)), D).
lub_data(_, _, _, _, simple, []).

% ---- specialization -------------------------------------------------------------

specialization(G1, G2, S) :-
    graph(G1, Rs1, Ks1), graph(G2, Rs2, _), spr(Rs1, Rs2, [], P, Rs), !,
    reverse(P, P1), sps(P1, M), ( Rs \== Rs1 ; member(A-N, M), N \== A ), !,
    make(Rs, Ks1, M, S).

% spr(+Rs1, +Rs2, +Pairs0, -Pairs, -Rs): G1 relations, each paired one with the first
% free G2 relation of a comparable name, taking the more specific name
spr([], _, P, P, []).
spr([cgr(N, As, C)|Rs], Rs2, P0, P, [cgr(N1, As, C)|Out]) :-
    member(cgr(N2, Bs, C2), Rs2), ( subrel(N2, N) -> N1 = N2 ; subrel(N, N2), N1 = N ),
    links(spec, As, Bs, P0, P1), !,
    rm_same(Rs2, cgr(N2, Bs, C2), Rs3), spr(Rs, Rs3, P1, P, Out).
spr([R|Rs], Rs2, P0, P, [R|Out]) :- spr(Rs, Rs2, P0, P, Out).

% sps(+Pairs, -Map): a concept the pair leaves as it is keeps its id, else the merge
sps([], []).
sps([A-B|Ps], [A-N|M]) :- sp_merge(A, B, N), sps(Ps, M).
sp_merge(A, B, A) :- ctype(A, TA), ctype(B, TB), subtype(TA, TB), ( individual(A) ; \+ individual(B) ), !.
sp_merge(A, B, N) :- merge(A, B, N).

% ---- projection -----------------------------------------------------------------

% project(+G1, +G2, -Map, -Images): one projection of G1 into G2 per solution
project(G1, G2, M, Is) :-
    graph(G1, Rs1, _), Rs1 \== [], graph(G2, Rs2, _), concepts(G2, Cs2),
    pr(Rs1, Rs2, [], M0, Is), concepts(G1, Cs1), pc(Cs1, Cs2, M0, M).

pr([], _, M, M, []).
pr([cgr(N, As, _)|Rs], Rs2, M0, M, [cgr(N2, Bs, C)|Is]) :-
    member(cgr(N2, Bs, C), Rs2), subrel(N2, N),
    links(proj, As, Bs, M0, M1), pr(Rs, Rs2, M1, M, Is).

% pc: concepts only in coreferences still need an image
pc([], _, M, M).
pc([A|As], Cs2, M0, M) :-
    ( member(A-_, M0) -> M1 = M0 ; member(B, Cs2), link(proj, A, B, M0, M1) ),
    pc(As, Cs2, M1, M).

% imgs(+Rs2, +Images, -Key): names and arguments of the images, in G2 order
imgs(Rs2, Is, K) :- findall(N-As, (member(cgr(N, As, _), Rs2), in(cgr(N, As, _), Is)), K).
pick(Rs2, K, Rs) :- findall(cgr(N, As, C), (member(cgr(N, As, C), Rs2), in(N-As, K)), Rs).

% one new graph per distinct set of image relations
projection_conc(G1, G2, P) :-
    graph(G2, Rs2, _),
    findall(K, (project(G1, G2, _, Is), imgs(Rs2, Is, K)), Ks), uniq(Ks, Ks1),
    member(K, Ks1), pick(Rs2, K, Rs), new_cg(Rs, [], P).

ext_proj(G1, G2, E) :-
    project(G1, G2, M, Is), !, graph(G2, Rs2, _),
    findall(R, (member(R, Rs2), ext_keep(R, M, Is)), Rs), new_cg(Rs, [], E).

ext_keep(cgr(N, As, _), _, Is) :- in(cgr(N, As, _), Is), !.
ext_keep(cgr(_, As, _), M, _) :- member(A, As), member(_-A, M), !.

% ---- generalize / specialize one concept type ------------------------------------

generalize_graph(G, X) :- retype(G, _, up, X).
specialize_graph(G, X) :- retype(G, _, down, X).
general_conc_in_graph(G, L, X) :- retype(G, L, up, X).
special_conc_in_graph(G, L, X) :- retype(G, L, down, X).

% retype(+G, ?Label, +Dir, -X): one solution per concept and direct super/subtype
retype(G, L, Dir, X) :-
    concepts(G, Cs), findall(C-T, (member(C, Cs), ctype(C, L), step(Dir, L, T)), Ps),
    member(C-T, Ps), conc(C, K, _, D, Cm), new_cgc(K, T, D, Cm, N), build([G], [C-N], X).

step(up, T, S) :- T \== univ, isa(T, S).
step(down, T, S) :- isa(S, T).

% ---- type expansion and contraction ------------------------------------------------

type_expansion(G, L, X) :-
    known(typedef(_, L, D, [P])), concepts(G, Cs), member(C, Cs), ctype(C, L), !,
    ctype(P, TP), conc(C, K, _, Dat, Cm), new_cgc(K, TP, Dat, Cm, C1),
    concepts(D, Ds), copies(Ds, P, M), build([G, D], [C-C1, P-C1|M], X).

% copies(+Ds, +P, -Map): a new copy of every definition concept but P
copies([], _, []).
copies([P|Ds], P, M) :- !, copies(Ds, P, M).
copies([A|Ds], P, [A-B|M]) :- conc(A, K, T, D, Cm), new_cgc(K, T, D, Cm, B), copies(Ds, P, M).

type_contraction(G, L, X) :-
    known(typedef(_, L, D, [P])), project(D, G, M, Is), member(P-C, M), !,
    graph(G, Rs, Ks),
    findall(cgr(N, As, Co), (member(cgr(N, As, Co), Rs), \+ in(cgr(N, As, _), Is)), Rest),
    conc(C, K, _, Dat, Cm), new_cgc(K, L, Dat, Cm, C1), make(Rest, Ks, [C-C1], X).

% ---- classification ----------------------------------------------------------------

isUsedId(X) :- ( cg(X, _, _, _) ; cgc(X, _, _, _, _) ; known(typedef(X, _, _, _)) ), !.
isConcept(X) :- cgc(X, _, _, _, _), !.
isCG(X) :- cg(X, _, _, _), !.
isRelation(X) :- known(typedef(X, _, _, [_, _])), !.
isSimpleConcept(X) :- cgc(X, simple, _, _, _), !.
isSituationConcept(X) :- cgc(X, situation, _, _, _), !.
isSimpleGraph(X) :- isCG(X), \+ isContextGraph(X).
isContextGraph(X) :- concepts(X, Cs), member(C, Cs), isSituationConcept(C), !.
isBofContextGraph(X) :- cg(X, _, _, Fs), member(fs(kind, body_of_context), Fs), !.
isBCTDefGraph(X) :- known(typedef(_, _, X, [_])), !.
isBRTDefGraph(X) :- known(typedef(_, _, X, [_, _])), !.
isCLabel(L) :- ( isa(L, _) ; isa(_, L) ; cgc(_, _, L, _, _) ), !.
isTLabel(L) :- known(typedef(_, L, _, _)), !.
