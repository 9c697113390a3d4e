<jsp:useBean id="kb" class="torrino.beans.KnowledgeBase" scope="application"/>
<html><body><a href="index.jsp">Index</a><h1>Type hierarchy</h1>
<APPLET CODEBASE="." CODE="torrino.applet.TypeHierarchy" WIDTH=400 HEIGHT=300></APPLET>
<%= kb.getIsaHTML() %></body></html>
