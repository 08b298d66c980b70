// Draws rows [{name, value}] as a pie with a legend of names, values and shares on the page's canvas
// #chart (or 暂无数据 in #msg when there is nothing to draw), in the page's COLORS.
function pie(rows) {
  var total = 0;
  rows.forEach(function (r) { total += Math.max(0, r.value); });
  var msg = document.getElementById("msg"), cv = document.getElementById("chart");
  if (!rows.length || total <= 0) { msg.textContent = "暂无数据"; msg.style.display = "block"; cv.style.display = "none"; return; }
  msg.style.display = "none"; cv.style.display = "block";
  var w = document.documentElement.clientWidth || window.innerWidth || 360, line = 18, h = Math.max(200, 24 + rows.length * line), dpr = window.devicePixelRatio || 1;
  cv.width = w * dpr; cv.height = h * dpr; cv.style.width = w + "px"; cv.style.height = h + "px";
  var g = cv.getContext("2d");
  g.scale(dpr, dpr); g.clearRect(0, 0, w, h); g.font = "12px sans-serif";
  var r = Math.min(w * 0.45, 200) / 2 - 8, cx = r + 12, cy = h / 2, a = -Math.PI / 2;
  rows.forEach(function (row, i) {
    var part = Math.max(0, row.value) / total * Math.PI * 2;
    g.beginPath(); g.moveTo(cx, cy); g.arc(cx, cy, r, a, a + part); g.closePath();
    g.fillStyle = COLORS[i % COLORS.length]; g.fill(); a += part;
  });
  var x = cx + r + 20, y = (h - rows.length * line) / 2;
  g.textBaseline = "top";
  rows.forEach(function (row, i) {
    g.fillStyle = COLORS[i % COLORS.length]; g.fillRect(x, y + i * line + 2, 12, 10);
    g.fillStyle = "#333";
    g.fillText(row.name + " " + row.value + "（" + (Math.max(0, row.value) / total * 100).toFixed(1) + "%）", x + 16, y + i * line);
  });
}
