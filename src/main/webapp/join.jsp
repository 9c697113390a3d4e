<jsp:useBean id="kb" class="torrino.beans.KnowledgeBase" scope="application"/>
<jsp:useBean id="join" class="torrino.beans.Join" scope="session"/>
<% join.setKb(kb); %><jsp:setProperty name="join" property="*"/>
<% if (request.getParameter("action") != null) join.join(); %>
<html><body><a href="index.jsp">Index</a><h1>Join</h1>
<form method="post"><input type="hidden" name="action" value="1">
Graph 1 <input name="cgId1" value="<%= join.getCgId1() %>">
concept <input name="CId1" value="<%= join.getCId1() %>">
Graph 2 <input name="cgId2" value="<%= join.getCgId2() %>">
concept <input name="CId2" value="<%= join.getCId2() %>">
<input type="submit" value="Join"></form>
<h2>Graph 1</h2><%= join.getFirstInfo() %>
<h2>Graph 2</h2><%= join.getSecondInfo() %>
<h2>Result</h2><%= join.getResultInfo() %>
<p><%= join.getResult() == null ? "" : join.getResult() %></body></html>
