// Stand-in for the maker's library (ru.medsoftpro.report), written from this program's calls only.
// The template format below is this stand-in's own.
//
// ===== .udx template format =====
// A plain UTF-8 text file, one element per line. Tokens are separated by blanks (spaces/tabs).
// Empty lines and lines starting with '#' are ignored. Names are case-sensitive; keywords are not.
// All coordinates and sizes are decimal numbers in points (1/72 inch, 1 pt = 0.3528 mm), measured
// from the top-left corner of the page; y grows downwards. Pages are numbered from 1.
//
//   PAGE <w> <h>
//       Declares the next page (the first PAGE line is page 1, the second page 2, ...) with its size,
//       e.g. "PAGE 595 842" = A4 portrait, "PAGE 842 595" = A4 landscape (printed landscape).
//       Without any PAGE line there is one A4 portrait page. An element on a page number beyond the
//       declared ones adds that page with the size of the last declared page.
//   FONT <size> <family...>
//       The template font (default "FONT 10 Serif"): the family (the rest of the line, may contain
//       blanks, e.g. "DejaVu Serif"; Serif, SansSerif, Monospaced always exist) and the size used by
//       elements that give no size. Applies to the whole template wherever it stands.
//   <size> token (in FONT, FIELD, LIST, TEXT): points, optionally followed by a style letter:
//       "10" plain, "10B" bold, "10I" italic, "10BI" bold italic. The family is the template font's.
//
//   FIELD <name> <page> <x> <y> <w> <h> [size] [L|C|R]
//       A text box filled by setText(name, ...). (x, y) is its top-left corner, w its width, h its
//       height (informative: text is not cut at h). The text is aligned left (L, default), centred (C)
//       or right (R) within w. Line breaks in the value (\n, \r, \r\n, \n\r) start new lines, long
//       lines are word-wrapped at w; lines follow each other at the font's line height. A font given
//       with setText(name, value, font) replaces the field's size; setText(..., font, scale) also
//       stretches the text horizontally by scale percent (100 = normal). Several FIELD lines may have
//       the same name: the value is shown in each of them. A value starting with "<html>" is shown
//       with its tags removed ("<br>" = line break), bold if it contains "<b>".
//   LIST <name> <page> <x> <y> <w> <rowHeight> <rows> [size] [L|C|R]
//       A table column filled by setTextList(name, values): value i goes into row i, whose top is at
//       y + i * rowHeight, one line per row (line breaks become blanks); a value wider than w is
//       squeezed horizontally to fit. If a list has more values than <rows>, its page is repeated as
//       often as needed: copy k shows values k*rows ... k*rows+rows-1 of every LIST on that page, and
//       repeats that page's TEXT, FIELD and LINE elements (headers, captions). Later pages follow the
//       copies. HTML values are shown as for FIELD.
//   LINE <name> <page> <x1> <y1> <x2> <y2> [width]
//       A straight line from (x1, y1) to (x2, y2), width in points (default 1). A named line is hidden
//       until setLineVisible(name, true) (marks, strike-outs, underlines); several LINE lines may
//       share a name and are shown together; isHasLine(name) tells whether the template has one.
//       The name "-" makes a line that is always drawn (rules and frames of the form).
//   TEXT <page> <x> <y> <size> <caption...>
//       Fixed text (the rest of the line, blanks kept) with its top-left corner at (x, y).
//
// Example:
//   # journal of certificates, A4 landscape
//   PAGE 842 595
//   FONT 9 Serif
//   TEXT 1 300 20 12B Журнал выдачи свидетельств
//   FIELD INTERVAL 1 40 40 760 14 10 C
//   LINE - 1 40 60 800 60 0.5
//   LIST SER 1 40 64 40 14 36
//   LIST PATIENT 1 80 64 200 14 36
//
// setDisplacement(dx, dy, vScale) moves every element of the printed page by dx, dy points and
// multiplies its y positions by vScale (text size is kept); the preview and the saved image show the
// page undisplaced. Page numbers of getNumberPage() and SimplePrint.start(page) are 1-based output
// pages (with the copies made for long lists).
package ru.medsoftpro.report;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.imageio.ImageIO;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

import ru.medsoftpro.util.InterformListener;

/** Print preview of one .udx template with the values set into it. */
public class PreviewManagerDialog {

    private final UdxDocument document;
    private final JDialog frame;
    private final PagePanel pagePanel = new PagePanel();
    private final JButton btnPrint = new JButton("Печать");
    private final JButton btnPrintParam = new JButton("Параметры печати");
    private final JButton btnExport = new JButton("Сохранить страницу");
    private final JButton btnPrev = new JButton("<");
    private final JButton btnNext = new JButton(">");
    private final JLabel pageLabel = new JLabel();
    private final JLabel scaleLabel = new JLabel();
    private InterformListener printObserver;
    private String exportName;
    private int page = 1;
    private double scale = 1;
    private PrinterJob printerJob;
    private final PrintRequestAttributeSet printAttributes = new HashPrintRequestAttributeSet();

    public PreviewManagerDialog(Window parent, InputStream udx) throws IOException {
        document = new UdxDocument(udx);
        frame = new JDialog(parent, "Предварительный просмотр", Dialog.ModalityType.APPLICATION_MODAL);
        frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        JButton btnZoomOut = new JButton("-");
        JButton btnZoomIn = new JButton("+");
        JButton btnClose = new JButton("Закрыть");
        btnPrintParam.setVisible(false);
        btnExport.setVisible(false);
        JPanel tools = new JPanel(new FlowLayout(FlowLayout.LEFT));
        tools.add(btnPrint);
        tools.add(btnPrintParam);
        tools.add(btnExport);
        tools.add(btnPrev);
        tools.add(pageLabel);
        tools.add(btnNext);
        tools.add(btnZoomOut);
        tools.add(scaleLabel);
        tools.add(btnZoomIn);
        tools.add(btnClose);
        frame.getContentPane().add(tools, BorderLayout.NORTH);
        JScrollPane scroll = new JScrollPane(pagePanel);
        scroll.getVerticalScrollBar().setUnitIncrement(16);
        frame.getContentPane().add(scroll, BorderLayout.CENTER);
        frame.setSize(800, 600);

        btnPrint.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                print();
            }
        });
        btnPrintParam.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                choosePrinter();
            }
        });
        btnExport.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                exportPage();
            }
        });
        btnPrev.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                page--;
                refresh();
            }
        });
        btnNext.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                page++;
                refresh();
            }
        });
        btnZoomOut.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                scale = Math.max(0.25, scale - 0.25);
                refresh();
            }
        });
        btnZoomIn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                scale = Math.min(4, scale + 0.25);
                refresh();
            }
        });
        btnClose.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                frame.dispose();
            }
        });
        refresh();
    }

    public void setText(String field, String value) {
        document.setText(field, value, null, 100);
    }

    public void setText(String field, String value, Font font) {
        document.setText(field, value, font, 100);
    }

    public void setText(String field, String value, Font font, int scalePct) {
        document.setText(field, value, font, scalePct);
    }

    public void setTextList(String field, List<String> values) {
        document.setTextList(field, values);
    }

    public void clearDynamicFields() {
        document.clearDynamicFields();
    }

    public void setLineVisible(String key, boolean visible) {
        document.setLineVisible(key, visible);
    }

    public boolean isHasLine(String key) {
        return document.isHasLine(key);
    }

    public void setDisplacement(double dx, double dy, double vScale) {
        document.setDisplacement(dx, dy, vScale);
    }

    /** The Print button calls observer.action(null) instead of printing this page itself. */
    public void setPrintObserver(InterformListener observer) {
        printObserver = observer;
    }

    /** 100 % zoom. */
    public void setNormScale() {
        scale = 1;
        refresh();
    }

    /** The preview window. */
    public JDialog getFrameTuning() {
        return frame;
    }

    public void showBtnPrintParam() {
        btnPrintParam.setVisible(true);
    }

    /** Shows a button that saves the page shown as a PNG image; name is the default file name. */
    public void showBtnExportPdf(String name) {
        exportName = name;
        btnExport.setVisible(true);
    }

    /** The 1-based page shown. */
    public int getNumberPage() {
        return page;
    }

    /** Shows the modal preview. */
    public void start() {
        page = 1;
        refresh();
        frame.setLocationRelativeTo(frame.getOwner());
        frame.setVisible(true);
    }

    private void refresh() {
        int count = document.getPageCount();
        page = Math.max(1, Math.min(page, count));
        pageLabel.setText("Страница " + page + " из " + count);
        scaleLabel.setText(Math.round(scale * 100) + "%");
        btnPrev.setEnabled(page > 1);
        btnNext.setEnabled(page < count);
        pagePanel.revalidate();
        pagePanel.repaint();
    }

    private void print() {
        if (printObserver != null) {
            printObserver.action(null);
            return;
        }
        document.print(frame, 0, printerJob, printAttributes);
    }

    /** Printer and print settings kept for the next print. */
    private void choosePrinter() {
        PrinterJob job = printerJob != null ? printerJob : PrinterJob.getPrinterJob();
        if (job.getPrintService() == null) {
            JOptionPane.showMessageDialog(frame, "Принтер не найден.", "Печать", JOptionPane.WARNING_MESSAGE);
            return;
        }
        if (job.printDialog(printAttributes)) {
            printerJob = job;
        }
    }

    private void exportPage() {
        JFileChooser chooser = new JFileChooser();
        chooser.setSelectedFile(new File((exportName != null ? exportName : "page") + ".png"));
        if (chooser.showSaveDialog(frame) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File file = chooser.getSelectedFile();
        if (!file.getName().toLowerCase().endsWith(".png")) {
            file = new File(file.getPath() + ".png");
        }
        double[] size = document.getPageSize(page);
        double imageScale = 2;
        BufferedImage image = new BufferedImage((int) Math.ceil(size[0] * imageScale),
                (int) Math.ceil(size[1] * imageScale), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.scale(imageScale, imageScale);
        document.paint(g, page, false);
        g.dispose();
        try {
            ImageIO.write(image, "png", file);
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(frame, "Не удалось сохранить файл: " + ex.getMessage(), "Сохранение",
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    /** The page shown at the current zoom. */
    private final class PagePanel extends JPanel {

        private static final int MARGIN = 10;

        PagePanel() {
            setBackground(Color.GRAY);
        }

        @Override
        public Dimension getPreferredSize() {
            double[] size = document.getPageSize(page);
            return new Dimension((int) (size[0] * scale) + 2 * MARGIN, (int) (size[1] * scale) + 2 * MARGIN);
        }

        @Override
        protected void paintComponent(Graphics graphics) {
            super.paintComponent(graphics);
            Graphics2D g = (Graphics2D) graphics.create();
            double[] size = document.getPageSize(page);
            g.translate(MARGIN, MARGIN);
            g.scale(scale, scale);
            g.setColor(Color.WHITE);
            g.fill(new java.awt.geom.Rectangle2D.Double(0, 0, size[0], size[1]));
            document.paint(g, page, false);
            g.dispose();
        }
    }
}
