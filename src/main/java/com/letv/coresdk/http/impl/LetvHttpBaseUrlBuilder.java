package com.letv.coresdk.http.impl;

/**
 * 请求地址的构建基类。type：8194 GET，8193 POST。
 * 请求失败时可用备用地址(host[:port])替换域名的主机部分
 */
public abstract class LetvHttpBaseUrlBuilder {
	public int type;
	protected String domain;
	private final String mSourceDomain;
	private String mDomainIp;

	protected LetvHttpBaseUrlBuilder(String domain, int type) {
		this.domain = domain;
		// Kept apart from domain so every setDomainIp starts from the original, not from a
		// previous swap.
		this.mSourceDomain = domain;
		this.type = type;
	}

	public abstract String buildUrl();

	public abstract StringBuilder buildParameter();

	public String getSourceDomain() {
		return mSourceDomain;
	}

	/**
	 * @return 当前请求是否使用了备用地址
	 */
	public boolean isChangeDomainRequest() {
		return mDomainIp != null;
	}

	public String getDomainIp() {
		return mDomainIp;
	}

	/**
	 * 用备用地址替换原域名的主机部分，协议和路径不变
	 */
	public void setDomainIp(String domainIp) {
		mDomainIp = domainIp;
		domain = mSourceDomain.replaceFirst("//[^/]+", "//" + domainIp);
	}
}
