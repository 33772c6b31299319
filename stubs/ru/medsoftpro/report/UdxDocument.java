// Stand-in for the maker's library (ru.medsoftpro.report), written from this program's calls only.
package ru.medsoftpro.report;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterGraphics;
import java.awt.print.PrinterJob;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JOptionPane;

/**
 * A .udx template (format described in PreviewManagerDialog) with the values set into it: parsing,
 * page layout, painting and printing shared by PreviewManagerDialog and SimplePrint.
 */
final class UdxDocument {

    private static final int FIELD = 0;
    private static final int LIST = 1;
    private static final int LINE = 2;
    private static final int TEXT = 3;

    /** One template element. */
    private static final class Item {
        int kind;
        String name;
        int page;
        double x, y, w, h, x2, y2;
        int rows;
        /** Font size token such as "10B"; null for the template font. */
        String size;
        char align = 'L';
        float width = 1f;
        String caption;
    }

    /** A value set into a field. */
    private static final class Value {
        String text;
        Font font;
        int scale = 100;
    }

    private final List<double[]> pageSizes = new ArrayList<double[]>();
    private final List<Item> items = new ArrayList<Item>();
    private Font defaultFont = new Font("Serif", Font.PLAIN, 10);
    private int pageCount;

    private final Map<String, Value> values = new HashMap<String, Value>();
    private final Map<String, List<String>> lists = new HashMap<String, List<String>>();
    private final Set<String> visibleLines = new HashSet<String>();

    private double dx, dy, vScale = 1;

    UdxDocument(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        try {
            String line;
            int number = 0;
            while ((line = reader.readLine()) != null) {
                number++;
                line = line.replace("\uFEFF", "").trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                try {
                    parseLine(line);
                } catch (RuntimeException ex) {
                    throw new IOException("udx line " + number + ": " + line, ex);
                }
            }
        } finally {
            reader.close();
        }
        if (pageSizes.isEmpty()) {
            pageSizes.add(new double[]{595, 842});
        }
        pageCount = pageSizes.size();
        for (Item item : items) {
            pageCount = Math.max(pageCount, item.page);
        }
    }

    private void parseLine(String line) {
        String[] t = line.split("\\s+");
        String kind = t[0].toUpperCase();
        if (kind.equals("PAGE")) {
            pageSizes.add(new double[]{num(t[1]), num(t[2])});
        } else if (kind.equals("FONT")) {
            String[] p = line.split("\\s+", 3);
            defaultFont = font(p[2], p[1]);
        } else if (kind.equals("FIELD")) {
            Item item = item(FIELD, t[1], t[2], t[3], t[4]);
            item.w = num(t[5]);
            item.h = num(t[6]);
            options(item, t, 7);
        } else if (kind.equals("LIST")) {
            Item item = item(LIST, t[1], t[2], t[3], t[4]);
            item.w = num(t[5]);
            item.h = num(t[6]);
            item.rows = Integer.parseInt(t[7]);
            options(item, t, 8);
        } else if (kind.equals("LINE")) {
            Item item = item(LINE, t[1], t[2], t[3], t[4]);
            item.x2 = num(t[5]);
            item.y2 = num(t[6]);
            if (t.length > 7) {
                item.width = (float) num(t[7]);
            }
        } else if (kind.equals("TEXT")) {
            String[] p = line.split("\\s+", 6);
            Item item = item(TEXT, null, p[1], p[2], p[3]);
            font(null, p[4]);
            item.size = p[4];
            item.caption = p.length > 5 ? p[5] : "";
        } else {
            throw new IllegalArgumentException("unknown element " + t[0]);
        }
    }

    private Item item(int kind, String name, String page, String x, String y) {
        Item item = new Item();
        item.kind = kind;
        item.name = name;
        item.page = Integer.parseInt(page);
        if (item.page < 1) {
            throw new IllegalArgumentException("page " + page);
        }
        item.x = num(x);
        item.y = num(y);
        items.add(item);
        return item;
    }

    private void options(Item item, String[] t, int from) {
        for (int i = from; i < t.length; i++) {
            String o = t[i].toUpperCase();
            if (o.equals("L") || o.equals("C") || o.equals("R")) {
                item.align = o.charAt(0);
            } else {
                font(null, t[i]);
                item.size = t[i];
            }
        }
    }

    private static double num(String s) {
        return Double.parseDouble(s);
    }

    /** A size token "10", "10B", "10I" or "10BI" with the family given or the template's one. */
    private Font font(String family, String sizeToken) {
        String s = sizeToken.toUpperCase();
        int style = Font.PLAIN;
        if (s.endsWith("BI") || s.endsWith("IB")) {
            style = Font.BOLD | Font.ITALIC;
            s = s.substring(0, s.length() - 2);
        } else if (s.endsWith("B")) {
            style = Font.BOLD;
            s = s.substring(0, s.length() - 1);
        } else if (s.endsWith("I")) {
            style = Font.ITALIC;
            s = s.substring(0, s.length() - 1);
        }
        String name = family != null ? family.trim() : defaultFont.getName();
        return new Font(name, style, 10).deriveFont(style, (float) num(s));
    }

    // ---- values -------------------------------------------------------------------------------

    synchronized void setText(String field, String text, Font font, int scale) {
        if (text == null) {
            values.remove(field);
            return;
        }
        Value value = new Value();
        value.text = text;
        value.font = font;
        value.scale = scale;
        values.put(field, value);
    }

    synchronized void setTextList(String field, List<String> texts) {
        lists.put(field, texts == null ? new ArrayList<String>() : new ArrayList<String>(texts));
    }

    synchronized void clearDynamicFields() {
        values.clear();
        lists.clear();
        visibleLines.clear();
    }

    synchronized void setLineVisible(String key, boolean visible) {
        if (visible) {
            visibleLines.add(key);
        } else {
            visibleLines.remove(key);
        }
    }

    synchronized boolean isHasLine(String key) {
        for (Item item : items) {
            if (item.kind == LINE && item.name.equals(key)) {
                return true;
            }
        }
        return false;
    }

    synchronized void setDisplacement(double dx, double dy, double vScale) {
        this.dx = dx;
        this.dy = dy;
        this.vScale = vScale;
    }

    // ---- layout -------------------------------------------------------------------------------

    /** Copies of a template page: enough for the longest list on it. */
    private int copies(int page) {
        int copies = 1;
        for (Item item : items) {
            if (item.kind == LIST && item.page == page && item.rows > 0) {
                List<String> texts = lists.get(item.name);
                if (texts != null) {
                    copies = Math.max(copies, (texts.size() + item.rows - 1) / item.rows);
                }
            }
        }
        return copies;
    }

    /** Output page count (1-based pages run from 1 to this). */
    synchronized int getPageCount() {
        int count = 0;
        for (int p = 1; p <= pageCount; p++) {
            count += copies(p);
        }
        return count;
    }

    /** {template page, copy} of a 1-based output page. */
    private int[] locate(int outPage) {
        int n = outPage;
        for (int p = 1; p <= pageCount; p++) {
            int copies = copies(p);
            if (n <= copies) {
                return new int[]{p, n - 1};
            }
            n -= copies;
        }
        return new int[]{pageCount, copies(pageCount) - 1};
    }

    /** {width, height} in points of a 1-based output page. */
    synchronized double[] getPageSize(int outPage) {
        int page = locate(outPage)[0];
        return pageSizes.get(Math.min(page, pageSizes.size()) - 1);
    }

    // ---- painting -----------------------------------------------------------------------------

    /** Paints a 1-based output page in points; printed pages take the displacement. */
    synchronized void paint(Graphics2D g, int outPage, boolean displaced) {
        int[] at = locate(outPage);
        double ox = displaced ? dx : 0;
        double oy = displaced ? dy : 0;
        double vs = displaced ? vScale : 1;
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(Color.BLACK);
        for (Item item : items) {
            if (item.page != at[0]) {
                continue;
            }
            Font font = item.size != null ? font(null, item.size) : defaultFont;
            if (item.kind == LINE) {
                if (item.name.equals("-") || visibleLines.contains(item.name)) {
                    g.setStroke(new BasicStroke(item.width));
                    g.draw(new Line2D.Double(item.x + ox, item.y * vs + oy, item.x2 + ox, item.y2 * vs + oy));
                }
            } else if (item.kind == TEXT) {
                drawText(g, item.caption, font, 1, item, item.y, ox, oy, vs, false);
            } else if (item.kind == FIELD) {
                Value value = values.get(item.name);
                if (value != null) {
                    drawField(g, value, font, item, ox, oy, vs);
                }
            } else if (item.kind == LIST) {
                List<String> texts = lists.get(item.name);
                if (texts != null) {
                    for (int r = 0; r < item.rows; r++) {
                        int index = at[1] * item.rows + r;
                        if (index >= texts.size()) {
                            break;
                        }
                        String text = texts.get(index);
                        if (text == null) {
                            continue;
                        }
                        Font rowFont = font;
                        if (isHtml(text)) {
                            rowFont = bold(text) ? font.deriveFont(font.getStyle() | Font.BOLD) : font;
                            text = stripHtml(text);
                        }
                        text = text.replaceAll("[\\r\\n]+", " ");
                        drawText(g, text, rowFont, 1, item, item.y + r * item.h, ox, oy, vs, true);
                    }
                }
            }
        }
    }

    private void drawField(Graphics2D g, Value value, Font font, Item item, double ox, double oy, double vs) {
        String text = value.text;
        if (value.font != null) {
            font = value.font;
        }
        if (isHtml(text)) {
            if (bold(text)) {
                font = font.deriveFont(font.getStyle() | Font.BOLD);
            }
            text = stripHtml(text);
        }
        double sx = value.scale > 0 ? value.scale / 100.0 : 1;
        FontMetrics fm = g.getFontMetrics(font);
        List<String> lines = wrap(text, fm, item.w / sx);
        for (int i = 0; i < lines.size(); i++) {
            drawText(g, lines.get(i), font, sx, item, item.y + i * fm.getHeight(), ox, oy, vs, false);
        }
    }

    /** One line of text whose top is at template y; squeezed to the item width if asked. */
    private static void drawText(Graphics2D g, String text, Font font, double sx, Item item, double top,
            double ox, double oy, double vs, boolean squeeze) {
        if (text.isEmpty()) {
            return;
        }
        FontMetrics fm = g.getFontMetrics(font);
        double width = fm.stringWidth(text) * sx;
        if (squeeze && item.w > 0 && width > item.w) {
            sx = sx * item.w / width;
            width = item.w;
        }
        double offset = 0;
        if (item.align == 'C') {
            offset = (item.w - width) / 2;
        } else if (item.align == 'R') {
            offset = item.w - width;
        }
        AffineTransform old = g.getTransform();
        g.setFont(font);
        g.translate(item.x + offset + ox, top * vs + oy + fm.getAscent());
        g.scale(sx, 1);
        if (g instanceof PrinterGraphics) {
            // Printed as outlines: the printer's own fonts for Latin letters and digits have other widths.
            g.fill(font.createGlyphVector(g.getFontRenderContext(), text).getOutline());
        } else {
            g.drawString(text, 0, 0);
        }
        g.setTransform(old);
    }

    /** Splits at line breaks (\n, \r, \r\n, \n\r) and wraps words to the width. */
    private static List<String> wrap(String text, FontMetrics fm, double width) {
        List<String> result = new ArrayList<String>();
        String[] paragraphs = text.replace("\n\r", "\n").replace("\r\n", "\n").replace('\r', '\n').split("\n", -1);
        for (String paragraph : paragraphs) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ", -1)) {
                String candidate = line.length() == 0 ? word : line + " " + word;
                if (line.length() > 0 && width > 0 && fm.stringWidth(candidate) > width) {
                    result.add(line.toString());
                    line = new StringBuilder(word);
                } else {
                    line = new StringBuilder(candidate);
                }
            }
            result.add(line.toString());
        }
        return result;
    }

    private static boolean isHtml(String text) {
        return text.regionMatches(true, 0, "<html>", 0, 6);
    }

    private static boolean bold(String text) {
        return text.toLowerCase().contains("<b>");
    }

    private static String stripHtml(String text) {
        return text.replaceAll("(?i)<br\\s*/?>", "\n").replaceAll("<[^>]*>", "").replace("&nbsp;", " ")
                .replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }

    // ---- printing -----------------------------------------------------------------------------

    /** Page format of exactly the page size, the whole sheet printable. */
    private PageFormat pageFormat(int outPage) {
        double[] size = getPageSize(outPage);
        PageFormat format = new PageFormat();
        Paper paper = new Paper();
        if (size[0] > size[1]) {
            paper.setSize(size[1], size[0]);
            paper.setImageableArea(0, 0, size[1], size[0]);
            format.setOrientation(PageFormat.LANDSCAPE);
        } else {
            paper.setSize(size[0], size[1]);
            paper.setImageableArea(0, 0, size[0], size[1]);
            format.setOrientation(PageFormat.PORTRAIT);
        }
        format.setPaper(paper);
        return format;
    }

    /** The pages to print, 1-based; all pages for page 0. */
    Book book(int page) {
        Book book = new Book();
        int from = page > 0 ? Math.min(page, getPageCount()) : 1;
        int to = page > 0 ? from : getPageCount();
        for (int p = from; p <= to; p++) {
            final int outPage = p;
            book.append(new Printable() {
                @Override
                public int print(Graphics g, PageFormat format, int index) {
                    paint((Graphics2D) g, outPage, true);
                    return PAGE_EXISTS;
                }
            }, pageFormat(p));
        }
        return book;
    }

    /**
     * Prints page (all pages for 0) after the print dialog; job and attributes (printer, copies)
     * may come from an earlier choice or be null. Messages go to parent.
     */
    void print(Component parent, int page, PrinterJob job, PrintRequestAttributeSet attributes) {
        if (job == null) {
            job = PrinterJob.getPrinterJob();
        }
        if (attributes == null) {
            attributes = new HashPrintRequestAttributeSet();
        }
        if (job.getPrintService() == null) {
            JOptionPane.showMessageDialog(parent, "Принтер не найден.", "Печать", JOptionPane.WARNING_MESSAGE);
            return;
        }
        job.setPageable(book(page));
        try {
            if (job.printDialog(attributes)) {
                job.print(attributes);
            }
        } catch (PrinterException ex) {
            JOptionPane.showMessageDialog(parent, "Ошибка печати: " + ex.getMessage(), "Печать",
                    JOptionPane.ERROR_MESSAGE);
        }
    }
}
