<%! String h(String s) { return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;"); } %>
<jsp:useBean id="kb" class="torrino.beans.KnowledgeBase" scope="application"/>
<jsp:useBean id="genConc" class="torrino.beans.Generalize_cgraph" scope="session"/>
<% genConc.setKb(kb); %><jsp:setProperty name="genConc" property="*"/>
<% if (request.getParameter("action") != null) genConc.generalize_cgr(); %>
<html><body><a href="index.jsp">Index</a><h1>Generalize by concept</h1>
<form method="post"><input type="hidden" name="action" value="1">
Graph <input name="cgId1" value="<%= genConc.getCgId1() %>">
Concept label <input name="CLb" value="<%= h(genConc.getCLb()) %>">
<input type="submit" value="Generalize by concept"></form>
<h2>Graph</h2><%= genConc.getFirstInfo() %>
<h2>Label</h2><%= genConc.getSecondInfo() %>
<h2>Result</h2><%= genConc.getResultInfo() %>
<p><%= h(genConc.getResult()) %></body></html>
