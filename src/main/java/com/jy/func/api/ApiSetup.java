/*
 * Declares the steps a request class uses to fill its loader, parser and signer bundle.
 */
package com.jy.func.api;

interface ApiSetup
{
	   public abstract ApiComponents initComponents();

	   public abstract void initLoader();

	   public abstract void initParser();

	   public abstract void initSigner();
}
