package com.nornenix.ap;

import java.util.List;

/**
 * What a transfer invite URL says: the other phone's network (apName, password), where its
 * program listens (host, hostList, port), the direction (transferMode: 1 it sends, 2 it receives)
 * and connectType 1 when both phones are on the same network already.
 */
public class ConnectInfo {
    public String apName;
    public String password;
    public String host;
    public List<String> hostList;
    public int port;
    public int transferMode;
    public int connectType;
}
