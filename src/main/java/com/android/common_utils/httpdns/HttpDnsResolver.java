/*
 * Adapts TencentHttpDns to OkHttp's Dns interface: hosts in its enabled set get the HTTPDNS IPs,
 * and every other host goes to system DNS. Each IP string is turned into four bytes and paired
 * with the host name. If no address survives, the lookup falls back to Dns.SYSTEM.
 */
package com.android.common_utils.httpdns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

/**
 * OkHttp 的 HTTPDNS Dns 适配器。
 * 命中 ENABLED_HOSTS → 走 HTTPDNS IP；其余或未命中 → 系统 DNS。
 */
public class HttpDnsResolver implements Dns {

    @Override
    public List<InetAddress> lookup(String host) throws UnknownHostException {
        if (host != null && TencentHttpDns.isEnabledHost(host)) {
            List<String> ips = TencentHttpDns.getInstance().lookup(host);
            if (ips != null && !ips.isEmpty()) {
                List<InetAddress> result = new ArrayList<>(ips.size());
                for (String ip : ips) {
                    byte[] bytes = toIpv4Bytes(ip);
                    if (bytes != null) {
                        // getByAddress performs no lookup and keeps the original host name
                        // attached to the address.
                        result.add(InetAddress.getByAddress(host, bytes));
                    }
                }
                if (!result.isEmpty()) return result;
            }
        }
        return Dns.SYSTEM.lookup(host);
    }

    /** 把 IPv4 字符串直接转成字节数组，绕过 JDK 的 IP 文本解析。空串/非法格式返回 null。 */
    private static byte[] toIpv4Bytes(String ip) {
        String[] parts = ip.split("\\.");
        if (parts.length != 4) return null;
        byte[] out = new byte[4];
        for (int i = 0; i < 4; i++) {
            try {
                int n = Integer.parseInt(parts[i]);
                if (n < 0 || n > 255) return null;
                // Values 128–255 wrap to negative bytes with the same bit pattern, e.g. 200
                // becomes -56.
                out[i] = (byte) n;
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return out;
    }
}
