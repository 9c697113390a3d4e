<jsp:useBean id="kb" class="torrino.beans.KnowledgeBase" scope="application"/>
<jsp:useBean id="spec" class="torrino.beans.Specialization" scope="session"/>
<% spec.setKb(kb); %><jsp:setProperty name="spec" property="*"/>
<% if (request.getParameter("action") != null) spec.specialize(); %>
<html><body><a href="index.jsp">Index</a><h1>Specialization</h1>
<form method="post"><input type="hidden" name="action" value="1">
Graph 1 <input name="cgId1" value="<%= spec.getCgId1() %>">
Graph 2 <input name="cgId2" value="<%= spec.getCgId2() %>">
<input type="submit" value="Specialization"></form>
<h2>Graph 1</h2><%= spec.getFirstInfo() %>
<h2>Graph 2</h2><%= spec.getSecondInfo() %>
<h2>Result</h2><%= spec.getResultInfo() %>
<p><%= spec.getResult() == null ? "" : spec.getResult() %></body></html>
