<%! String h(String s) { return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;"); } %>
<jsp:useBean id="kb" class="torrino.beans.KnowledgeBase" scope="application"/>
<jsp:useBean id="expansion" class="torrino.beans.Expansion" scope="session"/>
<% expansion.setKb(kb); %><jsp:setProperty name="expansion" property="*"/>
<% if (request.getParameter("action") != null) expansion.expand(); %>
<html><body><a href="index.jsp">Index</a><h1>Type expansion</h1>
<form method="post"><input type="hidden" name="action" value="1">
Graph <input name="cgId1" value="<%= expansion.getCgId1() %>">
Type label <input name="CLb" value="<%= h(expansion.getCLb()) %>">
<input type="submit" value="Type expansion"></form>
<h2>Graph</h2><%= expansion.getFirstInfo() %>
<h2>Label</h2><%= expansion.getSecondInfo() %>
<h2>Result</h2><%= expansion.getResultInfo() %>
<p><%= h(expansion.getResult()) %></body></html>
