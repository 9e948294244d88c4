package com.valrera.services.scs.model;

/**
 * A party an access control list grants a permission to: its type identifier (as in the
 * TypeIdentifier element) and its identifier.
 */
public interface Grantee {

	public String getTypeIdentifier();

	public void setIdentifier(String id);

	public String getIdentifier();
}
