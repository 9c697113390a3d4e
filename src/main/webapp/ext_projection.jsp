<jsp:useBean id="kb" class="torrino.beans.KnowledgeBase" scope="application"/>
<jsp:useBean id="extProj" class="torrino.beans.Ext_projection" scope="session"/>
<% extProj.setKb(kb); %><jsp:setProperty name="extProj" property="*"/>
<% if (request.getParameter("action") != null) extProj.ext_project(); %>
<html><body><a href="index.jsp">Index</a><h1>Extended projection</h1>
<form method="post"><input type="hidden" name="action" value="1">
Graph 1 <input name="cgId1" value="<%= extProj.getCgId1() %>">
Graph 2 <input name="cgId2" value="<%= extProj.getCgId2() %>">
<input type="submit" value="Extended proj"></form>
<h2>Graph 1</h2><%= extProj.getFirstInfo() %>
<h2>Graph 2</h2><%= extProj.getSecondInfo() %>
<h2>Result</h2><%= extProj.getResultInfo() %>
<p><%= extProj.getResult() == null ? "" : extProj.getResult() %></body></html>
