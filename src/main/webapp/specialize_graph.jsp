<jsp:useBean id="kb" class="torrino.beans.KnowledgeBase" scope="application"/>
<jsp:useBean id="specGraph" class="torrino.beans.Specialize_graph" scope="session"/>
<% specGraph.setKb(kb); %><jsp:setProperty name="specGraph" property="*"/>
<% if (request.getParameter("action") != null) specGraph.specialize_gr(); %>
<html><body><a href="index.jsp">Index</a><h1>Specialize graph</h1>
<form method="post"><input type="hidden" name="action" value="1">
Graph <input name="cgId1" value="<%= specGraph.getCgId1() %>">
<input type="submit" value="Specialize graph"></form>
<h2>Graph</h2><%= specGraph.getFirstInfo() %>
<h2>Result</h2><%= specGraph.getResultInfo() %>
<p><%= specGraph.getResult() == null ? "" : specGraph.getResult() %></body></html>
