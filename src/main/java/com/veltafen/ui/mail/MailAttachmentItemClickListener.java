/*
 * Handles a tap on an attachment row. It takes the file at the tapped position from the activity's
 * files list and turns its size text into a byte count for AttachmentDownloader. A download starts
 * only when the file has a URL.
 */
package com.veltafen.ui.mail;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.veltafen.model.Mail;
import com.veltafen.util.AttachmentDownloader;

class MailAttachmentItemClickListener implements AdapterView.OnItemClickListener {
    final MailAttachmentActivity c;

    MailAttachmentItemClickListener(MailAttachmentActivity c) {
        this.c = c;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Mail.MailFile file = c.files.get(position);
        // 大小形如 "(12.3KB)"，换算成字节
        String string = file.getSize().replace("(", "").replace(")", "");
        double fileSize = 0;
        // Worked example: "(12.3KB)" loses its brackets to give "12.3KB", then 12.3 * 1024 gives
        // 12595.2 bytes. A size with none of the three units stays 0, and text that
        // Double.parseDouble cannot read throws NumberFormatException out of onItemClick.
        if (string.contains("KB")) {
            fileSize = Double.parseDouble(string.replace("KB", ""));
            fileSize = fileSize * 1024;
        } else if (string.contains("MB")) {
            fileSize = Double.parseDouble(string.replace("MB", ""));
            fileSize = fileSize * 1024 * 1024;
        } else if (string.contains("GB")) {
            fileSize = Double.parseDouble(string.replace("GB", ""));
            fileSize = fileSize * 1024 * 1024 * 1024;
        }

        AttachmentDownloader downloader = new AttachmentDownloader(c, false, fileSize);

        if (!TextUtils.isEmpty(file.getUrl())) {
            downloader.download(file.getUrl(), file.getName());
        }


    }

}
