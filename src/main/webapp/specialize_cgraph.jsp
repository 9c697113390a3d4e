<%! String h(String s) { return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;"); } %>
<jsp:useBean id="kb" class="torrino.beans.KnowledgeBase" scope="application"/>
<jsp:useBean id="specConc" class="torrino.beans.Specialize_cgraph" scope="session"/>
<% specConc.setKb(kb); %><jsp:setProperty name="specConc" property="*"/>
<% if (request.getParameter("action") != null) specConc.specialize_cgr(); %>
<html><body><a href="index.jsp">Index</a><h1>Specialize by concept</h1>
<form method="post"><input type="hidden" name="action" value="1">
Graph <input name="cgId1" value="<%= specConc.getCgId1() %>">
Concept label <input name="CLb" value="<%= h(specConc.getCLb()) %>">
<input type="submit" value="Specialize by concept"></form>
<h2>Graph</h2><%= specConc.getFirstInfo() %>
<h2>Label</h2><%= specConc.getSecondInfo() %>
<h2>Result</h2><%= specConc.getResultInfo() %>
<p><%= h(specConc.getResult()) %></body></html>
