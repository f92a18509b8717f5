package com.melnevan.software.suqian.util;

/**
 * Litigation fees of the 诉讼费用交纳办法 (2007) for one amount, as text in yuan. The graduated fees
 * add up the rate of each band over the part of the amount inside that band; a range is shown
 * as "low～high".
 */
public class AssistCalculater {

	private static final double[] CCAJ_BOUNDS = { 10000, 100000, 200000, 500000, 1000000, 2000000,
			5000000, 10000000, 20000000 };
	private static final double[] CCAJ_RATES = { 0.025, 0.02, 0.015, 0.01, 0.009, 0.008, 0.007, 0.006,
			0.005 };
	private static final double[] ZXAJ_BOUNDS = { 10000, 500000, 5000000, 10000000 };
	private static final double[] ZXAJ_RATES = { 0.015, 0.01, 0.005, 0.001 };

	private double money;

	public AssistCalculater(double money) {
		this.money = money;
	}

	/**
	 * base up to bounds[0]; then rates[i] of the part between bounds[i] and bounds[i+1], the
	 * last rate for the part above the last bound.
	 */
	private double graduated(double base, double[] bounds, double[] rates) {
		double fee = base;
		for (int i = 0; i < rates.length; i++) {
			double upper = i + 1 < bounds.length ? Math.min(money, bounds[i + 1]) : money;
			if (upper > bounds[i]) {
				fee += (upper - bounds[i]) * rates[i];
			}
		}
		return fee;
	}

	private double ccaj() {
		return graduated(50, CCAJ_BOUNDS, CCAJ_RATES);
	}

	private static String format(double fee) {
		return String.format("%.2f", fee);
	}

	private static String range(double low, double high, double extra) {
		return format(low + extra) + "～" + format(high + extra);
	}

	/** 财产案件受理费 */
	public String getCcaj() {
		return format(ccaj());
	}

	/** 离婚案件受理费: 50～300, plus 0.5% of the part over 200,000 */
	public String getLhaj() {
		return range(50, 300, Math.max(0, money - 200000) * 0.005);
	}

	/** 人格权案件受理费: 100～500, plus 1% from 50,000 to 100,000 and 0.5% above 100,000 */
	public String getRgqaj() {
		double extra = (Math.min(money, 100000) - 50000) * 0.01;
		return range(100, 500, Math.max(0, extra) + Math.max(0, money - 100000) * 0.005);
	}

	/** 财产保全申请费: at most 5,000 */
	public String getCcbq() {
		return format(Math.min(5000, graduated(30, new double[] { 1000, 100000 }, new double[] { 0.01, 0.005 })));
	}

	/** 执行申请费 */
	public String getZxaj() {
		return format(graduated(50, ZXAJ_BOUNDS, ZXAJ_RATES));
	}

	/** 破产案件申请费: half of the 财产案件 fee, at most 300,000 */
	public String getPcaj() {
		return format(Math.min(300000, ccaj() / 2));
	}

	/** 支付令申请费: a third of the 财产案件 fee */
	public String getZfl() {
		return format(ccaj() / 3);
	}
}
