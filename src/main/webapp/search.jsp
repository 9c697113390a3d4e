<%! String h(String s) { return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;"); } %>
<jsp:useBean id="kb" class="torrino.beans.KnowledgeBase" scope="application"/>
<% String text = request.getParameter("text"), type = request.getParameter("type"), name = request.getParameter("name"), format = request.getParameter("format"); %>
<html><body><a href="index.jsp">Index</a><h1>Search</h1>
<p>An empty field finds everything; an empty concept type also writes every graph to CGKB.cgif in the server's working folder.
<form>Objects containing <input name="text" value="<%= h(text) %>"> <input type="submit" value="Search"></form>
<form>Graphs with concept type <input name="type" value="<%= h(type) %>"> <select name="format"><option>cgif<option>cgpro</select> <input type="submit" value="Search"></form>
<form>Graphs with relation <input name="name" value="<%= h(name) %>"> <select name="format"><option>cgif<option>cgpro</select> <input type="submit" value="Search"></form>
<%= text != null ? kb.searchCgObject(text) : type != null ? kb.searchCg(type, format) : name != null ? kb.searchCgr(name, format) : "" %></body></html>
