<jsp:useBean id="kb" class="torrino.beans.KnowledgeBase" scope="application"/>
<jsp:useBean id="maxJoin" class="torrino.beans.Max_join" scope="session"/>
<% maxJoin.setKb(kb); %><jsp:setProperty name="maxJoin" property="*"/>
<% if (request.getParameter("action") != null) maxJoin.maximaljoin(); %>
<html><body><a href="index.jsp">Index</a><h1>Maximal join</h1>
<form method="post"><input type="hidden" name="action" value="1">
Graph 1 <input name="cgId1" value="<%= maxJoin.getCgId1() %>">
Graph 2 <input name="cgId2" value="<%= maxJoin.getCgId2() %>">
<input type="submit" value="Maximal join"></form>
<h2>Graph 1</h2><%= maxJoin.getFirstInfo() %>
<h2>Graph 2</h2><%= maxJoin.getSecondInfo() %>
<h2>Result</h2><%= maxJoin.getResultInfo() %>
<p><%= maxJoin.getResult() == null ? "" : maxJoin.getResult() %></body></html>
