package com.velretor.islamic.englishlectures;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads the lecture indexes: an Item element per lecture, with one child element per value.
 */
public class XMLParser {

    /**
     * The body of an HTTP GET of url, or "" when it can't be had. The tabs call this on the main
     * thread, where Android refuses network use, so it is read on a thread of its own while the
     * caller waits.
     */
    public String getXmlFromUrl(final String url) {
        FutureTask<String> read = new FutureTask<String>(new Callable<String>() {
            public String call() throws Exception {
                try (InputStream input = new URL(url).openStream()) {
                    ByteArrayOutputStream output = new ByteArrayOutputStream();
                    byte[] data = new byte[1024];
                    int count;
                    while ((count = input.read(data)) != -1) {
                        output.write(data, 0, count);
                    }
                    return output.toString("UTF-8");
                }
            }
        });
        new Thread(read).start();
        try {
            return read.get();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The text parsed into a Document, or null when it isn't well-formed XML.
     */
    public Document getDomElement(String xml) {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The saved file parsed into a Document, or null when it can't be read or parsed.
     */
    public Document getDOMElementSDCardFile(File file) {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The text of the item's first element of that name, or "" when it has none.
     */
    public String getValue(Element item, String name) {
        NodeList nodes = item.getElementsByTagName(name);
        return nodes.getLength() > 0 ? nodes.item(0).getTextContent() : "";
    }
}
