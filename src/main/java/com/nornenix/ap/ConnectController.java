package com.nornenix.ap;

import android.content.Context;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.nornenix.commonlib.util.wifiUtils.SsidDecoder;
import com.nornenix.commonlib.util.wifiUtils.WifiStateHelper;
import com.nornenix.privateclouds.Activity.WebTransferActivity;

import java.util.Arrays;

/**
 * The Wi-Fi side of a phone-to-phone transfer. One phone opens a network (a local hotspot or a
 * Wi-Fi Direct group) and shows an invite URL as a QR code; the other phone reads the URL and
 * joins that network. Invite URL: http://host:port/?s=ssid&p=password&h=host,host&m=mode&type=n,
 * with s and p URL-safe Base64. Results go to the callback.
 */
public class ConnectController {
    /** Port the invite URL names for the program of the inviting phone. */
    static final int PORT = 8988;

    public interface Callback {
        /** The network is open; inviteUrl goes into the QR code. */
        void onApReady(String inviteUrl);

        /** This phone is on the network the invite named. */
        void onConnected(ConnectInfo info);

        void onFailed(String reason);
    }

    private final Context context;
    private Callback callback;
    private int userTmState;
    private WifiP2pManager p2pManager;
    private WifiP2pManager.Channel p2pChannel;
    private WifiManager.LocalOnlyHotspotReservation hotspot;

    public ConnectController(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** 1 this phone sends, 2 it receives (extra key_qrcode_user_tm_state). */
    public int getUserTmState() {
        return userTmState;
    }

    public void setUserTmState(int userTmState) {
        this.userTmState = userTmState;
    }

    /** Null when the URL names neither a network nor a host. */
    public ConnectInfo parseUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        ConnectInfo info = parse(uri);
        if (TextUtils.isEmpty(info.apName) && TextUtils.isEmpty(info.host)) {
            return null;
        }
        info.connectType = parseInt(uri.getQueryParameter("type"), 0);
        return info;
    }

    /** A type-1 invite: both phones on one network; never null. */
    public ConnectInfo parseTypeOneUrl(String url) {
        ConnectInfo info = parse(Uri.parse(url == null ? "" : url));
        info.connectType = 1;
        return info;
    }

    private ConnectInfo parse(Uri uri) {
        ConnectInfo info = new ConnectInfo();
        info.apName = SsidDecoder.decode(uri.getQueryParameter("s"));
        info.password = SsidDecoder.decode(uri.getQueryParameter("p"));
        info.host = uri.getHost();
        String hosts = uri.getQueryParameter("h");
        info.hostList = TextUtils.isEmpty(hosts) ? null : Arrays.asList(hosts.split(","));
        info.port = uri.getPort() > 0 ? uri.getPort() : PORT;
        info.transferMode = parseInt(uri.getQueryParameter("m"), 0);
        return info;
    }

    private static int parseInt(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Joins the invite's network unless the phone is on it already, then reports onConnected. */
    public void connect(ConnectInfo info) {
        if (!TextUtils.isEmpty(info.apName) && !info.apName.equals(WifiStateHelper.getCurrentSsid(context))) {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiConfiguration config = new WifiConfiguration();
            config.SSID = "\"" + info.apName + "\"";
            if (TextUtils.isEmpty(info.password)) {
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            } else {
                config.preSharedKey = "\"" + info.password + "\"";
            }
            int networkId = wifi.addNetwork(config);
            if (networkId == -1 || !wifi.enableNetwork(networkId, true)) {
                fail("join " + info.apName);
                return;
            }
        }
        connectCurrentNetwork(info);
    }

    public void connectCurrentNetwork(ConnectInfo info) {
        // The inviting phone's direction (m) decides this phone's: it receives what the other sends.
        if (info.transferMode != 0) {
            userTmState = info.transferMode == 1 ? 2 : 1;
        }
        if (callback != null) {
            callback.onConnected(info);
        }
    }

    public void startApWithInfo(ConnectInfo info) {
        if (info == null) {
            startAp(null, null, null);
        } else {
            startAp(info.apName, info.password, info.host);
        }
    }

    /**
     * Opens a local hotspot. Android chooses its name and password, so the arguments only say
     * what the inviting side asked for; the invite carries what was really opened.
     */
    public void startAp(String apName, String password, String host) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        try {
            wifi.startLocalOnlyHotspot(new WifiManager.LocalOnlyHotspotCallback() {
                @Override
                public void onStarted(WifiManager.LocalOnlyHotspotReservation reservation) {
                    hotspot = reservation;
                    WifiConfiguration config = reservation.getWifiConfiguration();
                    String ssid = config == null ? null : config.SSID;
                    String key = config == null ? null : config.preSharedKey;
                    ready(ssid, key, WebTransferActivity.localAddress());
                }

                @Override
                public void onFailed(int reason) {
                    fail("hotspot " + reason);
                }
            }, new Handler(Looper.getMainLooper()));
        } catch (RuntimeException e) {
            fail("hotspot " + e.getMessage());
        }
    }

    /** Opens a Wi-Fi Direct group for the phone that scans the QR code shown here. */
    public void createP2p(String name) {
        p2pManager = (WifiP2pManager) context.getSystemService(Context.WIFI_P2P_SERVICE);
        if (p2pManager == null) {
            fail("wifi direct");
            return;
        }
        p2pChannel = p2pManager.initialize(context, Looper.getMainLooper(), null);
        p2pManager.createGroup(p2pChannel, new WifiP2pManager.ActionListener() {
            @Override
            public void onSuccess() {
                p2pManager.requestGroupInfo(p2pChannel, new WifiP2pManager.GroupInfoListener() {
                    @Override
                    public void onGroupInfoAvailable(WifiP2pGroup group) {
                        if (group == null) {
                            fail("wifi direct group");
                        } else {
                            ready(group.getNetworkName(), group.getPassphrase(), WebTransferActivity.localAddress());
                        }
                    }
                });
            }

            @Override
            public void onFailure(int reason) {
                fail("wifi direct " + reason);
            }
        });
    }

    /** The other phone already showed a URL (an iPhone): take its direction, then open a group. */
    public void createP2pAndQrcode(String url) {
        ConnectInfo info = parseUrl(url);
        if (info != null && info.transferMode != 0) {
            userTmState = info.transferMode == 1 ? 2 : 1;
        }
        createP2p(null);
    }

    public void release() {
        if (p2pManager != null && p2pChannel != null) {
            p2pManager.removeGroup(p2pChannel, null);
            p2pChannel = null;
        }
        if (hotspot != null) {
            hotspot.close();
            hotspot = null;
        }
        callback = null;
    }

    private void ready(String ssid, String password, String host) {
        String url = "http://" + host + ":" + PORT + "/?s=" + encode(ssid) + "&p=" + encode(password)
                + "&m=" + userTmState + "&type=2";
        if (callback != null) {
            callback.onApReady(url);
        }
    }

    private void fail(String reason) {
        if (callback != null) {
            callback.onFailed(reason);
        }
    }

    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        String plain = value.startsWith("\"") && value.endsWith("\"") && value.length() > 1
                ? value.substring(1, value.length() - 1) : value;
        return Base64.encodeToString(plain.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
