<html><body><h1>Conceptual graph workbench</h1>
<p><a href="browse.jsp">Browse</a> | <a href="search.jsp">Search</a> | <a href="htmlcg.jsp">Graph</a>
| <a href="hierarchy.jsp">Type hierarchy</a> | <a href="kbtext.jsp">Knowledge base</a>
<p><a href="join.jsp">Join</a> | <a href="max_join.jsp">Maximal join</a>
| <a href="generalization.jsp">Generalization</a> | <a href="specialization.jsp">Specialization</a>
| <a href="projection.jsp">Projection</a> | <a href="ext_projection.jsp">Extended projection</a>
<p><a href="generalize_graph.jsp">Generalize graph</a> | <a href="specialize_graph.jsp">Specialize graph</a>
| <a href="generalize_cgraph.jsp">Generalize by concept</a> | <a href="specialize_cgraph.jsp">Specialize by concept</a>
| <a href="expansion.jsp">Type expansion</a> | <a href="contraction.jsp">Type contraction</a>
</body></html>
