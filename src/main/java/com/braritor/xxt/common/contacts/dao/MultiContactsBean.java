/*
 * Pairs a ContactsBean with an operation code for ContactsBeanDao: 1 for insert, 2 for delete and
 * 3 for update. Neither the constructors nor the setters check that the code is one of these
 * values.
 */
package com.braritor.xxt.common.contacts.dao;

public class MultiContactsBean {
	public static final int OPERATION_INSERT = 1;
	public static final int OPERATION_DELETE = 2;
	public static final int OPERATION_UPDATE = 3;
	/**
	 * Left at 0 by the no-arg constructor, which matches none of the operation constants.
	 */
	private int operation;//ContactsBeanDao的操作类型
	private ContactsBean mContactsBean;

	public MultiContactsBean(ContactsBean contactsBean,int operation) {
		mContactsBean = contactsBean;
		this.operation=operation;
	}

	public MultiContactsBean() {
	}

	public ContactsBean getContactsBean() {
		return mContactsBean;
	}

	public void setContactsBean(ContactsBean contactsBean) {
		mContactsBean = contactsBean;
	}

	public int getOperation() {
		return operation;
	}

	public void setOperation(int operation) {
		this.operation = operation;
	}
}
