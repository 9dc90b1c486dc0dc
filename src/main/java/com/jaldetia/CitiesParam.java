/*
 * Province-to-cities table filled once when the class loads, for choosing a province and then one
 * of its cities. Because model is a LinkedHashMap, iterating its keys gives provinces in the order
 * of the add calls below, 北京 first and 台湾 last.
 */
package com.jaldetia;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 省份 -> 城市，供个人资料的省市选择；顺序即显示顺序
 */
public class CitiesParam {

	/**
	 * Public and writable; a put on an existing province replaces its cities but keeps its
	 * original place in the iteration order.
	 */
	public static final Map<String, String[]> model = new LinkedHashMap<String, String[]>();

	static {
		// Municipalities list themselves as their only city, so model.get("北京") is a one-element
		// array.
		add("北京", "北京");
		add("上海", "上海");
		add("天津", "天津");
		add("重庆", "重庆");
		add("河北", "石家庄", "唐山", "保定", "邯郸");
		add("山西", "太原", "大同", "运城");
		add("内蒙古", "呼和浩特", "包头", "鄂尔多斯");
		add("辽宁", "沈阳", "大连", "鞍山");
		add("吉林", "长春", "吉林", "延边");
		add("黑龙江", "哈尔滨", "齐齐哈尔", "大庆");
		add("江苏", "南京", "苏州", "无锡", "常州", "徐州");
		add("浙江", "杭州", "宁波", "温州", "绍兴", "金华");
		add("安徽", "合肥", "芜湖", "蚌埠");
		add("福建", "福州", "厦门", "泉州");
		add("江西", "南昌", "九江", "赣州");
		add("山东", "济南", "青岛", "烟台", "潍坊");
		add("河南", "郑州", "洛阳", "开封");
		add("湖北", "武汉", "宜昌", "襄阳");
		add("湖南", "长沙", "株洲", "岳阳");
		add("广东", "广州", "深圳", "珠海", "佛山", "东莞");
		add("广西", "南宁", "桂林", "柳州");
		add("海南", "海口", "三亚");
		add("四川", "成都", "绵阳", "乐山");
		add("贵州", "贵阳", "遵义");
		add("云南", "昆明", "大理", "丽江");
		add("西藏", "拉萨");
		add("陕西", "西安", "咸阳", "宝鸡");
		add("甘肃", "兰州", "天水");
		add("青海", "西宁");
		add("宁夏", "银川");
		add("新疆", "乌鲁木齐", "克拉玛依");
		add("香港", "香港");
		add("澳门", "澳门");
		add("台湾", "台北", "高雄");
	}

	private static void add(String province, String... cities) {
		model.put(province, cities);
	}
}
