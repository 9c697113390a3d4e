<%! String h(String s) { return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;"); } %>
<jsp:useBean id="kb" class="torrino.beans.KnowledgeBase" scope="application"/>
<jsp:useBean id="contraction" class="torrino.beans.Contraction" scope="session"/>
<% contraction.setKb(kb); %><jsp:setProperty name="contraction" property="*"/>
<% if (request.getParameter("action") != null) contraction.contract(); %>
<html><body><a href="index.jsp">Index</a><h1>Type contraction</h1>
<form method="post"><input type="hidden" name="action" value="1">
Graph <input name="cgId1" value="<%= contraction.getCgId1() %>">
Type label <input name="CLb" value="<%= h(contraction.getCLb()) %>">
<input type="submit" value="Type contraction"></form>
<h2>Graph</h2><%= contraction.getFirstInfo() %>
<h2>Label</h2><%= contraction.getSecondInfo() %>
<h2>Result</h2><%= contraction.getResultInfo() %>
<p><%= h(contraction.getResult()) %></body></html>
