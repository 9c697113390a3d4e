<jsp:useBean id="kb" class="torrino.beans.KnowledgeBase" scope="application"/>
<jsp:useBean id="genGraph" class="torrino.beans.Generalize_graph" scope="session"/>
<% genGraph.setKb(kb); %><jsp:setProperty name="genGraph" property="*"/>
<% if (request.getParameter("action") != null) genGraph.generalize_gr(); %>
<html><body><a href="index.jsp">Index</a><h1>Generalize graph</h1>
<form method="post"><input type="hidden" name="action" value="1">
Graph <input name="cgId1" value="<%= genGraph.getCgId1() %>">
<input type="submit" value="Generalize graph"></form>
<h2>Graph</h2><%= genGraph.getFirstInfo() %>
<h2>Result</h2><%= genGraph.getResultInfo() %>
<p><%= genGraph.getResult() == null ? "" : genGraph.getResult() %></body></html>
