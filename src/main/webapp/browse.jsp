<jsp:useBean id="kb" class="torrino.beans.KnowledgeBase" scope="application"/>
<jsp:useBean id="view" class="torrino.beans.HTMLView" scope="session"/>
<% view.setKb(kb); try { view.setId(Integer.parseInt(request.getParameter("id"))); } catch (NumberFormatException e) { } %>
<% if (request.getParameter("next") != null) view.next(); if (request.getParameter("prev") != null) view.prev(); %>
<html><body><a href="index.jsp">Index</a><h1>Browse</h1>
<form>Id <input name="id" value="<%= view.getId() %>"> <input type="submit" value="Show">
<input type="submit" name="prev" value="Previous"> <input type="submit" name="next" value="Next"></form>
<p><%= view.getHTML() %></body></html>
