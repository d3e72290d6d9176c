// Stand-in for KuaiChuan's SendFileHolder (an app, never published as a library): holds the files
// chosen for a web transfer until the web transfer screen reads them.
package io.github.mayubao.kuaichuan;

import com.nornenix.commonlib.bean.Photo;

import java.util.ArrayList;
import java.util.List;

public class SendFileHolder {
    private static final SendFileHolder INSTANCE = new SendFileHolder();
    private List<Photo> files = new ArrayList<>();

    public static SendFileHolder getInstance() {
        return INSTANCE;
    }

    public void setFiles(List<Photo> files) {
        this.files = new ArrayList<>(files);
    }

    public List<Photo> getFiles() {
        return files;
    }
}
