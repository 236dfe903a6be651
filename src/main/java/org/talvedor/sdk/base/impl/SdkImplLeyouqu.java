/*
 * Keeps all SdkImpl52Uyx2 behaviour and changes only the reported channel name and version.
 */
package org.talvedor.sdk.base.impl;

public class SdkImplLeyouqu extends SdkImpl52Uyx2 {

	@Override
	public String getChannelVersion() {
		return "1.0";
	}

	@Override
	public String getChannelName() {
		return "leyouqu";
	}

}
