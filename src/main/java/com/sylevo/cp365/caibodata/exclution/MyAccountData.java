/*
 * Holds an account response: a code and message, a current amount as a string, and a list of
 * ListEntity entries, each with a memo, a JFNum value, a type and an operate date, all strings.
 */
package com.sylevo.cp365.caibodata.exclution;

import java.util.List;

public class MyAccountData {

	private String code;
	private String nowAmount;
	private String message;
	/**
	 * The field is named List, like the imported java.util.List type; Java resolves the name by
	 * context, so in getList and setList the bare List means this field.
	 */
	private List<ListEntity> List;

	public String getCode() {
		return code;
	}

	public String getNowAmount() {
		return nowAmount;
	}

	public String getMessage() {
		return message;
	}

	public List<ListEntity> getList() {
		return List;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setNowAmount(String nowAmount) {
		this.nowAmount = nowAmount;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setList(List<ListEntity> List) {
		this.List = List;
	}

	public static class ListEntity {

		private String memo;
		private String JFNum;
		private String type;
		private String operateDate;

		public String getMemo() {
			return memo;
		}

		public String getJFNum() {
			return JFNum;
		}

		public String getType() {
			return type;
		}

		public String getOperateDate() {
			return operateDate;
		}

		public void setMemo(String memo) {
			this.memo = memo;
		}

		public void setJFNum(String JFNum) {
			this.JFNum = JFNum;
		}

		public void setType(String type) {
			this.type = type;
		}

		public void setOperateDate(String operateDate) {
			this.operateDate = operateDate;
		}
	}
}
