package com.nornenix.privateclouds.Activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornenix.commonlib.bean.Photo;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

import io.github.mayubao.kuaichuan.SendFileHolder;

/**
 * Web transfer: the files chosen in SelectSendFileActivity (SendFileHolder) are served over HTTP
 * for as long as this screen is open, and the address to open in a browser on the same network
 * is shown.
 */
public class WebTransferActivity extends BaseActivity {
    TextView addressText;
    private WebTransferServer server;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        addressText = new TextView(this);
        layout.addView(addressText);
        setContentView(layout);
        List<Photo> files = SendFileHolder.getInstance().getFiles();
        try {
            server = new WebTransferServer(files);
            new Thread(server, "web-transfer").start();
            addressText.setText("Open in a browser on the same Wi-Fi:\nhttp://" + localAddress() + ":"
                    + server.getPort() + "/\n" + files.size() + " files");
        } catch (IOException e) {
            addressText.setText("Web transfer could not start: " + e.getMessage());
        }
    }

    /** The phone's IPv4 address on its network; loopback when it has none. */
    public static String localAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // no interface list: fall through
        }
        return InetAddress.getLoopbackAddress().getHostAddress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (server != null) {
            server.close();
        }
    }
}
