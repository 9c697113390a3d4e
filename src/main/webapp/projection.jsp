<jsp:useBean id="kb" class="torrino.beans.KnowledgeBase" scope="application"/>
<jsp:useBean id="proj" class="torrino.beans.Projection" scope="session"/>
<% proj.setKb(kb); %><jsp:setProperty name="proj" property="*"/>
<% if (request.getParameter("action") != null) proj.project(); %>
<html><body><a href="index.jsp">Index</a><h1>Projection</h1>
<form method="post"><input type="hidden" name="action" value="1">
Graph 1 <input name="cgId1" value="<%= proj.getCgId1() %>">
Graph 2 <input name="cgId2" value="<%= proj.getCgId2() %>">
<input type="submit" value="Projection"></form>
<h2>Graph 1</h2><%= proj.getFirstInfo() %>
<h2>Graph 2</h2><%= proj.getSecondInfo() %>
<h2>Result</h2><%= proj.getResultInfo() %>
<p><%= proj.getResult() == null ? "" : proj.getResult() %></body></html>
