/*
 * Wraps one email address as a grantee, paired with the fixed type identifier "emailAddress". The
 * constructor stores the address through setIdentifier, and equals, hashCode and toString all read
 * only that stored address, so two grantees with the same address are equal.
 */
package com.valrera.services.scs.model;

/**
 * 为了实现如下访问控制,可以使用EmailAddressGrantee来仅向此邮箱发送针对整个某个bucket的访问控制权限
 * <AccessControlList>
 * 		<Grantee>
 * 			<TypeIdentifier>emailAddress</TypeIdentifier>
 * 			<Identifier>example o@example.com</Identifier>
 * 		</Grantee>
 * 		<Permission>FULL_CONTROL</Permission>
 * 	</AccessControlList>
 */
public class EmailAddressGrantee implements Grantee {
	
	private String emailAddress = null;

	public EmailAddressGrantee(String emailAddress) {
		setIdentifier(emailAddress);
	}
	
	@Override
	public String getTypeIdentifier() {
		return "emailAddress";
	}

	@Override
	public void setIdentifier(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	@Override
	public String getIdentifier() {
		return emailAddress;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null address adds 0, so the hash is 31*1+0 = 31.
		result = prime * result + ((emailAddress == null) ? 0 : emailAddress.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class match, so a subclass instance never equals this one.
		if (getClass() != obj.getClass())
			return false;
		EmailAddressGrantee other = (EmailAddressGrantee) obj;
		if (emailAddress == null) {
			if (other.emailAddress != null)
				return false;
		} else if (!emailAddress.equals(other.emailAddress))
			return false;
		return true;
	}

	@Override
	public String toString() {
		// Returns null when no address is set.
		return this.emailAddress;
	}
}
