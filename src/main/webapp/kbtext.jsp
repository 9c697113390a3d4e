<jsp:useBean id="kb" class="torrino.beans.KnowledgeBase" scope="application"/>
<html><body><a href="index.jsp">Index</a><h1>Knowledge base</h1>
<pre><%= kb.getText().replace("&", "&amp;").replace("<", "&lt;") %></pre></body></html>
