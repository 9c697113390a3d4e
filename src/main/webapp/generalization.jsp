<jsp:useBean id="kb" class="torrino.beans.KnowledgeBase" scope="application"/>
<jsp:useBean id="gen" class="torrino.beans.Generalization" scope="session"/>
<% gen.setKb(kb); %><jsp:setProperty name="gen" property="*"/>
<% if (request.getParameter("action") != null) gen.generalize(); %>
<html><body><a href="index.jsp">Index</a><h1>Generalization</h1>
<form method="post"><input type="hidden" name="action" value="1">
Graph 1 <input name="cgId1" value="<%= gen.getCgId1() %>">
Graph 2 <input name="cgId2" value="<%= gen.getCgId2() %>">
<input type="submit" value="Generalization"></form>
<h2>Graph 1</h2><%= gen.getFirstInfo() %>
<h2>Graph 2</h2><%= gen.getSecondInfo() %>
<h2>Result</h2><%= gen.getResultInfo() %>
<p><%= gen.getResult() == null ? "" : gen.getResult() %></body></html>
