<jsp:useBean id="kb" class="torrino.beans.KnowledgeBase" scope="application"/>
<html><body><a href="index.jsp">Index</a><h1>Conceptual graph</h1>
<form>Graph <input name="CGId"> <input type="submit" value="Show"></form>
<% String id = request.getParameter("CGId"); %><%= id == null ? "" : kb.getCgInfo(id) %></body></html>
