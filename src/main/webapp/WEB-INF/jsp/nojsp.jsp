<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %><!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>VMS</title><script src="vms.js"></script></head>
<body>
<script>
${content}
</script>
</body>
</html>
