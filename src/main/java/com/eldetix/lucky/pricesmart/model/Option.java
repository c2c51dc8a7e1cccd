package com.eldetix.lucky.pricesmart.model;

/**
 * A referer item: the address pattern (name) and the referer (value).
 */
public class Option {
	private String optionName;
	private String optionValue;

	public String getOptionName() {
		return optionName;
	}

	public void setOptionName(String optionName) {
		this.optionName = optionName;
	}

	public String getOptionValue() {
		return optionValue;
	}

	public void setOptionValue(String optionValue) {
		this.optionValue = optionValue;
	}
}
