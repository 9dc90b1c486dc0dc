/*
 * Part of the stand-in for the app's HTTP API server (see ApiServer): the shop ("products", their colours and sizes
 * as "a,b,c") and orders ("orders"; Status 2 awaiting payment, 3 paid, 1 shipped, 0 received). Points pay with
 * ExPoints from the fan's PointAmount.
 */
package apistub;

import static apistub.ApiServer.fail;
import static apistub.ApiServer.ok;
import static apistub.ApiServer.one;
import static apistub.ApiServer.page;
import static apistub.ApiServer.where;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.Locale;

class ShopApis {

	static void register(final ApiServer s) {
		s.add("queryProducts", r -> {
			JSONArray all = s.table("products"), out = new JSONArray();
			for (JSONObject p : Tables.list(page(all, r))) {
				out.put(product(s, p));
			}
			return ok(new JSONObject().put("TotalNumber", all.length()).put("products", out));
		});
		s.add("queryProductById", r -> {
			JSONObject p = one(s.table("products"), "ProductId", r.get("ProductId"));
			return p == null ? fail("商品不存在")
					: ok(new JSONObject().put("product", product(s, p)).put("mypoint", Posts.fan(s, r.get("FansNo")).optInt("PointAmount")));
		});
		s.add("buyRes", r -> {
			JSONObject p = one(s.table("products"), "ProductId", r.get("ProductId"));
			if (p == null) {
				return fail("商品不存在");
			}
			if (!offers(p, "ProductColor", r.get("ProductColor")) || !offers(p, "ProductSize", r.get("ProductSize"))) {
				return fail("请选择颜色和规格");
			}
			int n = r.num("pronumber", 0), price = r.num("sumPrice", -1);
			if (n < 1 || price < 0) {
				return fail("购买数量不正确");
			}
			if (r.get("FansName").trim().isEmpty() || r.get("FansAddress").trim().isEmpty() || r.get("FansTelphone").trim().isEmpty()) {
				return fail("收货信息不能为空");
			}
			String me = r.get("FansNo");
			if (r.num("PayType", 0) == 1) {
				int need = p.optInt("ExPoints") * n;
				if (Posts.fan(s, me).optInt("PointAmount") < need) {
					return fail("积分不够");
				}
				Posts.addPoints(s, me, -need);
			}
			JSONArray os = s.table("orders");
			String id = Posts.nextId(os, "RecId"), tn = Tables.now(s).toString().replaceAll("\\D", "") + id;
			os.put(new JSONObject().put("RecId", id).put("FansNo", me).put("ProductId", p.optString("ProductId")).put("ProductName", p.optString("ProductName"))
					.put("ProductColor", r.get("ProductColor")).put("ProductSize", r.get("ProductSize")).put("pronumber", n)
					.put("ZPrice", String.format(Locale.ROOT, "%.2f", price / 100.0)).put("PayType", r.num("PayType", 0)).put("FansName", r.get("FansName"))
					.put("FansAddress", r.get("FansAddress")).put("FansTelphone", r.get("FansTelphone")).put("Status", price > 0 ? 2 : 3)
					.put("ExpressCompany", "").put("ExpressInfo", "").put("CreateTime", Tables.nowText(s)).put("tn", tn));
			return ok(new JSONObject().put("tn", tn));
		});
		s.add("queryMyRecord", r -> {
			JSONArray all = Posts.latest(where(s.table("orders"), "FansNo", r.get("FansNo")), "CreateTime"), out = new JSONArray();
			for (JSONObject o : Tables.list(page(all, r))) {
				JSONObject p = one(s.table("products"), "ProductId", o.optString("ProductId"));
				out.put(Tables.copy(o).putOpt("ProductImage", p == null || p.optJSONArray("ProductImage") == null ? null : p.getJSONArray("ProductImage").optJSONObject(0)));
			}
			return ok(new JSONObject().put("TotalNumber", all.length()).put("myrecords", out));
		});
		s.add("confirmReceipt", r -> {
			JSONObject o = one(s.table("orders"), "RecId", r.get("RecId"));
			if (o == null || !o.optString("FansNo").equals(r.get("FansNo"))) {
				return fail("订单不存在");
			}
			if (o.optInt("Status") != 1) {
				return fail("该订单还没有发货");
			}
			o.put("Status", 0);
			return ok(null);
		});
	}

	/** A product with BuyedCount, the number bought in all orders. */
	static JSONObject product(ApiServer s, JSONObject p) throws Exception {
		int n = 0;
		for (JSONObject o : Tables.list(where(s.table("orders"), "ProductId", p.optString("ProductId")))) {
			n += o.optInt("pronumber");
		}
		return Tables.copy(p).put("BuyedCount", n);
	}

	/** Whether the product offers the choice (any, when it has none of that kind). */
	static boolean offers(JSONObject p, String field, String v) {
		return p.optString(field).isEmpty() || Arrays.asList(p.optString(field).split(",")).contains(v);
	}
}
