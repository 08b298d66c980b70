// Draws rows [{name, <a value under each series' key>}] as bars grouped by row, one colour a series
// ([[key, label, colour], …]), over a value axis of four steps, with a legend of the series, on the page's
// canvas #chart (or 暂无数据 in #msg when there are no rows).
function bars(rows, series) {
  var msg = document.getElementById("msg"), cv = document.getElementById("chart");
  if (!rows.length) { msg.textContent = "暂无数据"; msg.style.display = "block"; cv.style.display = "none"; return; }
  msg.style.display = "none"; cv.style.display = "block";
  var w = document.documentElement.clientWidth || window.innerWidth || 360, h = 260, dpr = window.devicePixelRatio || 1;
  cv.width = w * dpr; cv.height = h * dpr; cv.style.width = w + "px"; cv.style.height = h + "px";
  var g = cv.getContext("2d");
  g.scale(dpr, dpr); g.clearRect(0, 0, w, h); g.font = "11px sans-serif";
  var left = 44, right = 8, top = 30, bottom = 28, pw = w - left - right, ph = h - top - bottom;
  var max = 0;
  rows.forEach(function (r) { series.forEach(function (s) { max = Math.max(max, r[s[0]]); }); });
  max = nice(max > 0 ? max : 1);
  g.strokeStyle = "#ddd"; g.fillStyle = "#666"; g.textAlign = "right"; g.textBaseline = "middle";
  for (var i = 0; i <= 4; i++) {
    var y = top + ph - ph * i / 4;
    g.beginPath(); g.moveTo(left, y); g.lineTo(w - right, y); g.stroke();
    g.fillText(fmt(max * i / 4), left - 4, y);
  }
  var slot = pw / rows.length, bw = Math.max(2, slot * 0.7 / series.length);
  g.textAlign = "center"; g.textBaseline = "top";
  rows.forEach(function (r, i) {
    var x = left + slot * i + slot / 2;
    series.forEach(function (s, j) {
      var bh = ph * r[s[0]] / max;
      g.fillStyle = s[2]; g.fillRect(x - bw * series.length / 2 + bw * j, top + ph - bh, bw, bh);
    });
    g.fillStyle = "#666"; g.fillText(r.name, x, top + ph + 6);
  });
  var lx = left;
  g.textAlign = "left";
  series.forEach(function (s) {
    g.fillStyle = s[2]; g.fillRect(lx, 9, 12, 10);
    g.fillStyle = "#333"; g.fillText(s[1], lx + 16, 8); lx += 64;
  });
}
// the axis top: four steps of 1, 2 or 5 times a power of ten
function nice(max) {
  var p = Math.pow(10, Math.floor(Math.log(max / 4) / Math.LN10));
  var steps = [1, 2, 5, 10];
  for (var i = 0; i < steps.length; i++) if (steps[i] * p * 4 >= max) return steps[i] * p * 4;
  return max;
}
function fmt(v) { return v >= 100 ? Math.round(v) + "" : (Math.round(v * 10) / 10) + ""; }
