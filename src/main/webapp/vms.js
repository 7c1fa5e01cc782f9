/*
 * VMS shared page script, called by the screen templates:
 * vms.page({title, query, list, pageSize, key, columns, buttons, form, upload}) builds the query fields,
 * the buttons, a table with a checkbox a row (every list call sends start and limit; pages when the
 * answer has a total), an edit form a clicked row fills, and an upload form (file part "filePath").
 */
var vms = {
	esc: function (v) {
		return v == null ? '' : String(v).replace(/&/g, '&amp;').replace(/</g, '&lt;').replace(/"/g, '&quot;');
	},
	add: function (parent, tag, html) {
		var e = document.createElement(tag);
		if (html != null) e.innerHTML = html;
		parent.appendChild(e);
		return e;
	},
	post: function (url, body, done) {
		var x = new XMLHttpRequest();
		x.open('POST', url);
		x.onload = function () { done(x.responseText); };
		x.send(body);
	},
	/* the answer shown: the msg of a JSON answer, else the text */
	say: function (text) {
		try { var j = JSON.parse(text); if (j && j.msg != null) text = j.msg; } catch (e) {}
		vms.msg.textContent = text;
	},
	fields: function (parent, list) {
		var inputs = {};
		list.forEach(function (f) {
			var label = vms.add(parent, 'label', vms.esc(f.label) + ' ');
			var input = vms.add(label, 'input');
			input.name = f.name;
			input.type = f.type || 'text';
			input.value = f.value || '';
			input.readOnly = !!f.readOnly;
			inputs[f.name] = input;
			vms.add(parent, 'span', ' ');
		});
		return inputs;
	},
	values: function (inputs) {
		var v = {};
		for (var k in inputs) v[k] = inputs[k].value;
		return v;
	},
	/* the rows whose box is checked */
	selected: function () {
		return vms.rows.filter(function (r, i) { return document.getElementById('vms-row-' + i).checked; });
	},
	/* posts the fields fn(row) gives, once for each checked row, then shows the answer and reloads */
	each: function (url, fn) {
		var rows = vms.selected(), left = rows.length;
		if (!left) return vms.say('请选择数据');
		rows.forEach(function (r) {
			vms.post(url, new URLSearchParams(fn(r)), function (text) { vms.say(text); if (--left === 0) vms.load(); });
		});
	},
	/* enable (1) or disable (0): posts {ID, STATUS} for each checked row */
	status: function (url, code) {
		return function () {
			vms.each(url, function (r) { return { params: JSON.stringify({ ID: String(r.ID), STATUS: code }) }; });
		};
	},
	/* posts the keys of the checked rows as ids in one call */
	ids: function (url) {
		var rows = vms.selected();
		if (!rows.length) return vms.say('请选择数据');
		var body = new URLSearchParams();
		rows.forEach(function (r) { body.append('ids', r[vms.cfg.key]); });
		vms.post(url, body, function (text) { vms.say(text); vms.load(); });
	},
	load: function () {
		var c = vms.cfg;
		if (!c.list) return;
		var body = new URLSearchParams(vms.values(vms.query));
		body.set('start', vms.start);
		body.set('limit', c.pageSize);
		vms.post(c.list, body, function (text) {
			var answer = JSON.parse(text);
			vms.rows = answer.dataList || [];
			var html = '<tr><th></th>' + c.columns.map(function (col) { return '<th>' + vms.esc(col.label) + '</th>'; }).join('') + '</tr>';
			vms.rows.forEach(function (r, i) {
				html += '<tr data-i="' + i + '"><td><input type="checkbox" id="vms-row-' + i + '"></td>' + c.columns.map(function (col) {
					var v = r[col.name];
					if (col.dic) v = col.dic[v] != null ? col.dic[v] : v;
					return '<td>' + vms.esc(v) + '</td>';
				}).join('') + '</tr>';
			});
			vms.table.innerHTML = html;
			vms.pager.innerHTML = answer.total == null ? '' : '共 ' + answer.total + ' 条, 第 ' + (vms.start / c.pageSize + 1) + ' 页';
			vms.total = answer.total;
		});
	},
	page: function (c) {
		vms.cfg = c;
		c.pageSize = c.pageSize || 10;
		vms.start = 0;
		vms.rows = [];
		document.title = c.title;
		var body = document.body;
		vms.add(body, 'h2', vms.esc(c.title));
		if (c.note) vms.add(body, 'p', vms.esc(c.note));
		var bar = vms.add(body, 'div');
		vms.query = vms.fields(bar, c.query || []);
		if (c.list) (c.buttons = c.buttons || []).unshift({ label: '查询', click: function () { vms.start = 0; vms.load(); } });
		(c.buttons || []).forEach(function (b) { vms.add(bar, 'button', vms.esc(b.label)).onclick = b.click; });
		if (c.upload) {
			var up = vms.add(body, 'form');
			var file = vms.add(up, 'input');
			file.type = 'file';
			file.name = 'filePath';
			vms.add(up, 'button', '上传').onclick = function (e) {
				e.preventDefault();
				vms.post(c.upload, new FormData(up), function (text) { vms.say(text); vms.load(); });
			};
		}
		vms.msg = vms.add(body, 'p');
		vms.msg.style.color = '#a00';
		if (c.list) {
			vms.table = vms.add(body, 'table');
			vms.table.border = 1;
			var nav = vms.add(body, 'div');
			vms.add(nav, 'button', '上一页').onclick = function () { if (vms.start > 0) { vms.start -= c.pageSize; vms.load(); } };
			vms.add(nav, 'button', '下一页').onclick = function () {
				if (vms.total != null && vms.start + c.pageSize < vms.total) { vms.start += c.pageSize; vms.load(); }
			};
			vms.pager = vms.add(nav, 'span');
		}
		if (c.form) {
			var form = vms.add(body, 'div');
			if (c.form.title) vms.add(form, 'h3', vms.esc(c.form.title));
			var inputs = vms.fields(form, c.form.fields);
			vms.add(form, 'button', '保存').onclick = function () {
				var v = vms.values(inputs);
				if (c.form.before) v = c.form.before(v);
				vms.post(c.form.url, new URLSearchParams({ params: JSON.stringify(v) }), function (text) { vms.say(text); vms.load(); });
			};
			if (c.list) vms.table.onclick = function (e) {
				var tr = e.target.closest('tr');
				if (!tr || tr.dataset.i == null || e.target.type === 'checkbox') return;
				var r = vms.rows[tr.dataset.i];
				for (var k in inputs) inputs[k].value = r[k] == null ? '' : r[k];
			};
		}
		vms.load();
	}
};
