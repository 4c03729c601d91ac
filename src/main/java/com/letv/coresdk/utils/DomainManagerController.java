/*
 * Keeps one shared HttpDomainManager per domain name in a static map, reached through a singleton.
 * getOrCreatManager returns the stored manager, or builds and stores one from the given ips;
 * shutdownPool empties the map, so later calls build fresh managers.
 */
package com.letv.coresdk.utils;

import java.util.HashMap;

public class DomainManagerController {
	private static final HashMap<String, HttpDomainManager> sDomainManagerPool;
	static {
		sDomainManagerPool = new HashMap<String, HttpDomainManager>();
	}
	static final DomainManagerController INSTANCE = new DomainManagerController();

	public static DomainManagerController getInstance() {
		return INSTANCE;
	}

	public synchronized HttpDomainManager getManager(String domain) {
		if (sDomainManagerPool != null) {
			return sDomainManagerPool.get(domain);
		}
		return null;
	}
	
	/**
	 * A null domain or null or empty ips gives null even when a manager already exists, and the
	 * ips are ignored when one does.
	 */
	public synchronized HttpDomainManager getOrCreatManager(String domain,String ips[]) {
		if (domain==null||ips == null||ips.length == 0) {
			return null;
		}
		if (sDomainManagerPool != null) {
			HttpDomainManager manager = getManager(domain);
			if(manager != null){
				return manager;
			}
			manager = new HttpDomainManager(ips);
			sDomainManagerPool.put(domain, manager);
			return manager;
		}
		return null;
	}

	public boolean isExistDomainManager(String domain) {
		if (getManager(domain) != null) {
			return true;
		}
		return false;
	}

	public synchronized void shutdownPool() {
		if (sDomainManagerPool != null) {
			sDomainManagerPool.clear();
		}
	}
}
