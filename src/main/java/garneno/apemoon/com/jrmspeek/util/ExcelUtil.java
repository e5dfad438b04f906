/*
 * Turns a list of word records into a spreadsheet file. The public method appends, in document
 * order, an HTML page that carries spreadsheet markup: document properties, a style sheet,
 * workbook settings, a six-column table with one header row and one row per record, then a hidden
 * row of column widths. It then passes the buffer and a name prefix to a private writer. The
 * writer saves the text as a timestamped .xls file in a folder on external storage and reports the
 * outcome and the path in a two-entry map. The class keeps no state between calls.
 */
package garneno.apemoon.com.jrmspeek.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import garneno.apemoon.com.jrmspeek.model.SpeekXiexiModel;

/**
 * No fields are declared, so an instance carries nothing from one export to the next, and any
 * instance produces the same text for the same list.
 */
public class ExcelUtil {
    /**
     * Builds the whole document in memory and only then calls writeFile, returning its map
     * unchanged. Records appear in list order, and tTypeStr becomes the start of the file name.
     * mModels must not be null, because the for-each loop below would throw NullPointerException.
     * An empty list yields a file with just the header row.
     */
    public Map<String,String> excel(ArrayList<SpeekXiexiModel> mModels, int type,String tTypeStr){
        // Each appended fragment ends with a run of spaces. Every such run falls between tags,
        // between attributes, or between CSS or XML declarations, never inside a cell's text. It
        // therefore only enlarges the file and does not change what is displayed.
        StringBuffer text = new StringBuffer();
        // The root element declares the prefixes the rest of the page relies on: o for the
        // document-property block, x for the workbook settings and for the x:str and x:num
        // attributes on table cells, and dt for the typed custom property. Removing a declaration
        // leaves the elements and attributes using that prefix unbound.
        text.append("<html xmlns:o=\"urn:schemas-microsoft-com:office:office\" " +
                "                                                         ");
        text.append("xmlns:x=\"urn:schemas-microsoft-com:office:excel\" " +
                "                                                                ");
        text.append("xmlns:dt=\"uuid:C2F41010-65B3-11d1-A29F-00AA00C14882\" " +
                "                                                            ");
        text.append("xmlns=\"http://www.w3.org/TR/REC-html40\"> " +
                "                                                                        ");
        text.append("<head> " +
                "                                                                                                          ");
        // The page declares UTF-8. writeFile encodes with String.getBytes(), which uses the
        // platform default charset, and on Android that default is UTF-8, so the Chinese header
        // text and font names reach the file in the declared encoding.
        text.append("<meta http-equiv=Content-Type content=\"text/html; charset=utf-8\"> " +
                "                                              ");
        // These two meta tags label the page as a sheet and name the program that generated it, so
        // spreadsheet programs that read HTML treat the file as a workbook rather than a web page.
        text.append("<meta name=ProgId content=Excel.Sheet> " +
                "                                                                          ");
        text.append("<meta name=Generator content=\"Microsoft Excel 11\"> " +
                "                                                              ");
        // The mso condition wraps an XML island in what ordinary HTML readers see as a comment, so
        // browsers skip it. Readers that honour the condition parse the document properties
        // inside. The opening condition and the closing endif marker must stay paired.
        text.append("<!--[if gte mso 9]><xml> " +
                "                                                                                        ");
        text.append(" <o:DocumentProperties> " +
                "                                                                                         ");
        text.append("  <o:Author>China</o:Author> " +
                "                                                                                    ");
        text.append("  <o:LastAuthor>China</o:LastAuthor> " +
                "                                                                            ");
        text.append("  <o:LastPrinted>2021-03-20T03:46:34Z</o:LastPrinted> " +
                "                                                           ");
        text.append("  <o:Created>2021-03-20T01:54:38Z</o:Created> " +
                "                                                                   ");
        text.append("  <o:LastSaved>2021-03-20T03:46:42Z</o:LastSaved> " +
                "                                                               ");
        text.append("  <o:Company>Home</o:Company> " +
                "                                                                                   ");
        text.append("  <o:Version>11.6360</o:Version> " +
                "                                                                                ");
        text.append(" </o:DocumentProperties> " +
                "                                                                                        ");
        // Custom properties sit in their own block; the dt:dt attribute types the single entry as
        // a string through the dt namespace declared on the root.
        text.append(" <o:CustomDocumentProperties> " +
                "                                                                                   ");
        text.append("  <o:KSOProductBuildVer dt:dt=\"string\">2052-11.1.0.10314</o:KSOProductBuildVer> " +
                "                                 ");
        text.append(" </o:CustomDocumentProperties> " +
                "                                                                                  ");
        text.append("</xml><![endif]--> " +
                "                                                                                              ");
        // The CSS is wrapped in an HTML comment inside the style element, the usual guard that
        // keeps old renderers from printing the rules as text. The matching close is the -->
        // appended just before the closing style tag.
        text.append("<style> " +
                "                                                                                                         ");
        text.append("<!--table " +
                "                                                                                                       ");
        // Numbers across the table display a dot for decimals and a comma for thousands. The
        // doubled backslashes in the Java literal become single backslashes in the CSS, escaping
        // each character inside its quotes.
        text.append("{mso-displayed-decimal-separator:\"\\.\"; " +
                "                                                                          ");
        text.append("    mso-displayed-thousand-separator:\"\\,\";} " +
                "                                                                     ");
        // Print margins: one inch top and bottom and three quarters of an inch left and right (CSS
        // order top, right, bottom, left), with half-inch header and footer margins.
        text.append("@page " +
                "                                                                                                           ");
        text.append("{margin:1.0in .75in 1.0in .75in; " +
                "                                                                                ");
        text.append("    mso-header-margin:.5in; " +
                "                                                                                     ");
        text.append("    mso-footer-margin:.5in;} " +
                "                                                                                    ");
        // Rows and columns take their size from content unless a col or row sets it, and ruby
        // annotations are hidden. The br rule keeps a line break inside the same cell instead of
        // starting a new row.
        text.append("tr " +
                "                                                                                                              ");
        text.append("{mso-height-source:auto; " +
                "                                                                                        ");
        text.append("    mso-ruby-visibility:none;} " +
                "                                                                                  ");
        text.append("col " +
                "                                                                                                             ");
        text.append("{mso-width-source:auto; " +
                "                                                                                         ");
        text.append("    mso-ruby-visibility:none;} " +
                "                                                                                  ");
        text.append("br " +
                "                                                                                                              ");
        text.append("{mso-data-placement:same-cell;} " +
                "                                                                                 ");
        // style0 is the base cell style that every class below names as mso-style-parent: 12pt,
        // normal weight, no border, no wrapping, vertically centred, named 常规 with style id 0. The
        // xl classes override only the properties they list, so a change here reaches every cell
        // that does not override it.
        text.append(".style0 " +
                "                                                                                                         ");
        text.append("{mso-number-format:General; " +
                "                                                                                     ");
        text.append("    text-align:general; " +
                "                                                                                         ");
        text.append("    vertical-align:middle; " +
                "                                                                                      ");
        text.append("    white-space:nowrap; " +
                "                                                                                         ");
        text.append("    mso-rotate:0; " +
                "                                                                                               ");
        text.append("    mso-background-source:auto; " +
                "                                                                                 ");
        text.append("    mso-pattern:auto; " +
                "                                                                                           ");
        text.append("    color:windowtext; " +
                "                                                                                           ");
        text.append("    font-size:12.0pt; " +
                "                                                                                           ");
        text.append("    font-weight:400; " +
                "                                                                                            ");
        text.append("    font-style:normal; " +
                "                                                                                          ");
        text.append("    text-decoration:none; " +
                "                                                                                       ");
        text.append("    font-family:宋体; " +
                "                                                                                             ");
        text.append("    mso-generic-font-family:auto; " +
                "                                                                               ");
        text.append("    mso-font-charset:134; " +
                "                                                                                       ");
        text.append("    border:none; " +
                "                                                                                                ");
        text.append("    mso-protection:locked visible; " +
                "                                                                              ");
        text.append("    mso-style-name:常规; " +
                "                                                                                          ");
        text.append("    mso-style-id:0;} " +
                "                                                                                            ");
        // The td rule repeats the base style's font, alignment, border and protection values and
        // adds 1px padding on three sides along with mso-ignore:padding. Plain cells, such as
        // those in the English and Chinese columns, take their look from here.
        text.append("td " +
                "                                                                                                              ");
        text.append("{mso-style-parent:style0; " +
                "                                                                                       ");
        text.append("    padding-top:1px; " +
                "                                                                                            ");
        text.append("    padding-right:1px; " +
                "                                                                                          ");
        text.append("    padding-left:1px; " +
                "                                                                                           ");
        text.append("    mso-ignore:padding; " +
                "                                                                                         ");
        text.append("    color:windowtext; " +
                "                                                                                           ");
        text.append("    font-size:12.0pt; " +
                "                                                                                           ");
        text.append("    font-weight:400; " +
                "                                                                                            ");
        text.append("    font-style:normal; " +
                "                                                                                          ");
        text.append("    text-decoration:none; " +
                "                                                                                       ");
        text.append("    font-family:宋体; " +
                "                                                                                             ");
        text.append("    mso-generic-font-family:auto; " +
                "                                                                               ");
        text.append("    mso-font-charset:134; " +
                "                                                                                       ");
        text.append("    mso-number-format:General; " +
                "                                                                                  ");
        text.append("    text-align:general; " +
                "                                                                                         ");
        text.append("    vertical-align:middle; " +
                "                                                                                      ");
        text.append("    border:none; " +
                "                                                                                                ");
        text.append("    mso-background-source:auto; " +
                "                                                                                 ");
        text.append("    mso-pattern:auto; " +
                "                                                                                           ");
        text.append("    mso-protection:locked visible; " +
                "                                                                              ");
        text.append("    white-space:nowrap; " +
                "                                                                                         ");
        text.append("    mso-rotate:0;} " +
                "                                                                                              ");
        // xl65 makes text bold (weight 700 against the base 400) and centred; the header row and
        // four of its six cells use it.
        text.append(".xl65 " +
                "                                                                                                           ");
        text.append("{mso-style-parent:style0; " +
                "                                                                                       ");
        text.append("    font-weight:700; " +
                "                                                                                            ");
        text.append("    text-align:center;} " +
                "                                                                                         ");
        // xl66 only centres text. It is the class of the first col and of every index cell, so row
        // numbers sit centred under the bold 序号 heading.
        text.append(".xl66 " +
                "                                                                                                           ");
        text.append("{mso-style-parent:style0; " +
                "                                                                                       ");
        text.append("    text-align:center;} " +
                "                                                                                         ");
        // xl67 swaps the font family to aaad and keeps the base charset; the two columns between
        // English and Chinese use it on their col elements and data cells.
        text.append(".xl67 " +
                "                                                                                                           ");
        text.append("{mso-style-parent:style0; " +
                "                                                                                       ");
        text.append("    font-family:aaad; " +
                "                                                                                           ");
        text.append("    mso-generic-font-family:auto; " +
                "                                                                               ");
        text.append("    mso-font-charset:134;} " +
                "                                                                                      ");
        // xl68 combines xl65 and xl67: bold and centred in the aaad font. Only the 快音 and 慢音
        // header cells use it, so those headings share the font of the values beneath them.
        text.append(".xl68 " +
                "                                                                                                           ");
        text.append("{mso-style-parent:style0; " +
                "                                                                                       ");
        text.append("    font-weight:700; " +
                "                                                                                            ");
        text.append("    font-family:aaad; " +
                "                                                                                           ");
        text.append("    mso-generic-font-family:auto; " +
                "                                                                               ");
        text.append("    mso-font-charset:134; " +
                "                                                                                       ");
        text.append("    text-align:center;} " +
                "                                                                                         ");
        // Ruby text is left-aligned, and rt annotations are set to 9pt with display:none, so any
        // phonetic annotation stays hidden in the sheet.
        text.append("ruby " +
                "                                                                                                            ");
        text.append("{ruby-align:left;} " +
                "                                                                                              ");
        text.append("rt " +
                "                                                                                                              ");
        text.append("{color:windowtext; " +
                "                                                                                              ");
        text.append("    font-size:9.0pt; " +
                "                                                                                            ");
        text.append("    font-weight:400; " +
                "                                                                                            ");
        text.append("    font-style:normal; " +
                "                                                                                          ");
        text.append("    text-decoration:none; " +
                "                                                                                       ");
        text.append("    font-family:宋体; " +
                "                                                                                             ");
        text.append("    mso-generic-font-family:auto; " +
                "                                                                               ");
        text.append("    mso-font-charset:134; " +
                "                                                                                       ");
        text.append("    mso-char-type:none; " +
                "                                                                                         ");
        text.append("    display:none;} " +
                "                                                                                              ");
        text.append("--> " +
                "                                                                                                             ");
        text.append("</style> " +
                "                                                                                                        ");
        // A second conditional XML island describes the workbook and lists three sheets. Only
        // Sheet1 carries a print block and the Selected flag. Sheet2 and Sheet3 carry only row
        // height, standard width, page-break zoom and protection settings. Every protection flag
        // in this block is False.
        text.append("<!--[if gte mso 9]><xml> " +
                "                                                                                        ");
        text.append(" <x:ExcelWorkbook> " +
                "                                                                                              ");
        text.append("  <x:ExcelWorksheets> " +
                "                                                                                           ");
        text.append("   <x:ExcelWorksheet> " +
                "                                                                                            ");
        text.append("    <x:Name>Sheet1</x:Name> " +
                "                                                                                     ");
        text.append("    <x:WorksheetOptions> " +
                "                                                                                        ");
        text.append("     <x:DefaultRowHeight>315</x:DefaultRowHeight> " +
                "                                                               ");
        text.append("     <x:StandardWidth>2304</x:StandardWidth> " +
                "                                                                    ");
        text.append("     <x:Print> " +
                "                                                                                                  ");
        text.append("      <x:ValidPrinterInfo/> " +
                "                                                                                     ");
        text.append("      <x:PaperSizeIndex>9</x:PaperSizeIndex> " +
                "                                                                    ");
        text.append("      <x:HorizontalResolution>600</x:HorizontalResolution> " +
                "                                                      ");
        text.append("      <x:VerticalResolution>600</x:VerticalResolution> " +
                "                                                          ");
        text.append("     </x:Print> " +
                "                                                                                                 ");
        text.append("     <x:PageBreakZoom>60</x:PageBreakZoom> " +
                "                                                                      ");
        text.append("     <x:Selected/> " +
                "                                                                                              ");
        text.append("     <x:ProtectContents>False</x:ProtectContents> " +
                "                                                               ");
        text.append("     <x:ProtectObjects>False</x:ProtectObjects> " +
                "                                                                 ");
        text.append("     <x:ProtectScenarios>False</x:ProtectScenarios> " +
                "                                                             ");
        text.append("    </x:WorksheetOptions> " +
                "                                                                                       ");
        text.append("   </x:ExcelWorksheet> " +
                "                                                                                          ");
        text.append("   <x:ExcelWorksheet> " +
                "                                                                                            ");
        text.append("    <x:Name>Sheet2</x:Name> " +
                "                                                                                     ");
        text.append("    <x:WorksheetOptions> " +
                "                                                                                        ");
        text.append("     <x:DefaultRowHeight>285</x:DefaultRowHeight> " +
                "                                                               ");
        text.append("     <x:StandardWidth>2304</x:StandardWidth> " +
                "                                                                    ");
        text.append("     <x:PageBreakZoom>60</x:PageBreakZoom> " +
                "                                                                      ");
        text.append("     <x:ProtectContents>False</x:ProtectContents> " +
                "                                                               ");
        text.append("     <x:ProtectObjects>False</x:ProtectObjects> " +
                "                                                                 ");
        text.append("     <x:ProtectScenarios>False</x:ProtectScenarios> " +
                "                                                             ");
        text.append("    </x:WorksheetOptions> " +
                "                                                                                       ");
        text.append("   </x:ExcelWorksheet> " +
                "                                                                                          ");
        text.append("   <x:ExcelWorksheet> " +
                "                                                                                            ");
        text.append("    <x:Name>Sheet3</x:Name> " +
                "                                                                                     ");
        text.append("    <x:WorksheetOptions> " +
                "                                                                                        ");
        text.append("     <x:DefaultRowHeight>285</x:DefaultRowHeight> " +
                "                                                               ");
        text.append("     <x:StandardWidth>2304</x:StandardWidth> " +
                "                                                                    ");
        text.append("     <x:PageBreakZoom>60</x:PageBreakZoom> " +
                "                                                                      ");
        text.append("     <x:ProtectContents>False</x:ProtectContents> " +
                "                                                               ");
        text.append("     <x:ProtectObjects>False</x:ProtectObjects> " +
                "                                                                 ");
        text.append("     <x:ProtectScenarios>False</x:ProtectScenarios> " +
                "                                                             ");
        text.append("    </x:WorksheetOptions> " +
                "                                                                                       ");
        text.append("   </x:ExcelWorksheet> " +
                "                                                                                          ");
        text.append("  </x:ExcelWorksheets> " +
                "                                                                                          ");
        // Window size and position for the workbook, then workbook-level structure and window
        // protection, both switched off.
        text.append("  <x:WindowHeight>9990</x:WindowHeight> " +
                "                                                                                  ");
        text.append("  <x:WindowWidth>21600</x:WindowWidth> " +
                "                                                                                   ");
        text.append("  <x:WindowTopX>0</x:WindowTopX> " +
                "                                                                                         ");
        text.append("  <x:WindowTopY>0</x:WindowTopY> " +
                "                                                                                         ");
        text.append("  <x:ProtectStructure>False</x:ProtectStructure> " +
                "                                                                         ");
        text.append("  <x:ProtectWindows>False</x:ProtectWindows> " +
                "                                                                             ");
        text.append("  <x:DisplayInkNotes>False</x:DisplayInkNotes> " +
                "                                                                           ");
        text.append(" </x:ExcelWorkbook> " +
                "                                                                                               ");
        text.append("</xml><![endif]--> " +
                "                                                                                              ");
        text.append("</head> " +
                "                                                                                                         ");
        // The body holds a single table; its cells become the sheet's cells, laid out by the col
        // widths that follow.
        text.append("<body link=blue vlink=purple> " +
                "                                                                                   ");
        // width=979 is the sum of the six col widths: 36+102+275+275+219+72. At 0.75pt per pixel
        // that gives 734pt. Keep all three values in step when a column changes.
        text.append("<table x:str border=0 cellpadding=0 cellspacing=0 width=979 style='border-collapse: " +
                "                                                                   ");
        // table-layout:fixed makes the renderer use the col widths instead of sizing columns from
        // their content.
        text.append("        collapse;table-layout:fixed;width:734pt'> " +
                "                                                                            ");
        // The first column holds the index: 36px, centred through xl66. mso-width-alt runs at 32
        // per pixel in every userset column: 36×32 = 1152, 102×32 = 3264, 275×32 = 8800, 219×32 =
        // 7008. Changing a pixel width therefore means changing this value and the point width too
        // (36px × 0.75 = 27pt).
        text.append("                <col class=xl66 width=36 style='mso-width-source:userset;mso-width-alt:1152; " +
                "                    ");
        text.append("        width:27pt'> " +
                "                                                                                            ");
        // The second column holds the English text at 102px (102 × 0.75 = 76.5, written as 77pt).
        // It has no class, so it takes the td defaults.
        text.append("                <col width=102 style='mso-width-source:userset;mso-width-alt:3264;width:77pt'> " +
                "                                  ");
        // One col for 快音 and one for 慢音, both in the phonetic font.
        text.append(" <col class=xl67 width=275 style='mso-width-source:userset;mso-width-alt:8800; " +
                "                                                                  ");
        text.append("        width:206pt'> " +
                "                                                                                           ");
        text.append(" <col class=xl67 width=275 style='mso-width-source:userset;mso-width-alt:8800; " +
                "                                                                  ");
        text.append("        width:206pt'> " +
                "                                                                                           ");
        // The fifth column holds the Chinese text, 219px or 164pt, again with td defaults.
        text.append("                <col width=219 style='mso-width-source:userset;mso-width-alt:7008;width:164pt'> " +
                "                                 ");
        // The sixth column is 72px and, unlike the others, has no mso-width-source:userset; it
        // matches the empty cell that ends every row.
        text.append(" <col width=72 style='width:54pt'> " +
                "                                                                                              ");
        // Header row height is 21px, which is 15.75pt at 0.75pt per pixel; data rows use the same
        // pair. The row carries xl65, and each cell also names its own class.
        text.append(" <tr class=xl65 height=21 style='height:15.75pt'> " +
                "                                                                               ");
        // The order of the header cells sets what each column means. It must match the order in
        // which the loop below appends each record's values: index, English, 快音, 慢音, 中文, then an
        // empty cell.
        text.append("  <td height=21 class=xl65 width=36 style='height:15.75pt;width:27pt'>序号</td> " +
                "                                                                   ");
        text.append("  <td class=xl65 width=102 style='width:77pt'>英文</td> " +
                "                                                                                           ");
        text.append("  <td class=xl68 width=275 style='width:206pt'>快音</td> " +
                "                                                                                          ");
        text.append("  <td class=xl68 width=275 style='width:206pt'>慢音</td> " +
                "                                                                                          ");
        text.append("  <td class=xl65 width=219 style='width:164pt'>中文</td> " +
                "                                                                                          ");
        // The sixth heading is empty. Together with the empty sixth cell of each data row, it only
        // fills the 72px column.
        text.append("  <td class=xl65 width=72 style='width:54pt'></td> " +
                "                                                                              ");
        text.append(" </tr> " +
                "                                                                                                          ");
        // Row numbers start at 1 and rise by one per record, so a list of three records is
        // numbered 1, 2, 3, whatever the records contain.
        int index = 0+1;
        // One table row per record, in the list's iteration order; nothing is filtered or sorted
        // here.
        for (SpeekXiexiModel mModel :mModels){
            text.append(" <tr height=21 style='height:15.75pt'> " +
                    "                                                                          ");
            // The counter is concatenated as decimal text; x:num marks it as a number and xl66
            // centres it.
            text.append("  <td height=21 class=xl66 style='height:15.75pt' x:num>"+index+"</td> " +
                    "                                                  ");
            // Values go in exactly as the getters return them, through Java string concatenation;
            // a getter that returns null puts the four letters null into the cell.
            text.append("  <td>"+mModel.getEn()+"</td> " +
                    "                                                                                                ");
            // getYn fills the column headed 快音 and getMyn the column headed 慢音. Both cells carry
            // xl67, so they use the aaad font set for those columns.
            text.append("  <td class=xl67>"+mModel.getYn()+"</td> " +
                    "                                                                                     ");
            text.append("  <td class=xl67>"+mModel.getMyn()+"</td> " +
                    "                                                                                     ");
            // getCh fills the column headed 中文, styled by the td defaults.
            text.append("  <td>"+mModel.getCh()+"</td> " +
                    "                                                                                                   ");
            // The empty cell keeps every data row at six cells, the same count as the header and
            // the col list.
            text.append("  <td></td> " +
                    "                                                                                                     ");
            text.append(" </tr> " +
                    "                                                                                                          ");
            // Incremented after the row is appended, so the first record gets 1.
            index++;
        }
        // A hidden row (height 0, display:none) repeats the six column widths in pixels and
        // points. It sits inside a block that is processed only when the supportMisalignedColumns
        // condition holds. Its widths must match the col elements above: 36/27, 102/77, 275/206,
        // 275/206, 219/164 and 72/54.
        text.append(" <![if supportMisalignedColumns]> " +
                "                                                                               ");
        text.append(" <tr height=0 style='display:none'> " +
                "                                                                                ");
        text.append("  <td width=36 style='width:27pt'></td> " +
                "                                                                                         ");
        text.append("  <td width=102 style='width:77pt'></td> " +
                "                                                                                        ");
        text.append("  <td width=275 style='width:206pt'></td> " +
                "                                                                                       ");
        text.append("  <td width=275 style='width:206pt'></td> " +
                "                                                                                       ");
        text.append("  <td width=219 style='width:164pt'></td> " +
                "                                                                                       ");
        text.append("  <td width=72 style='width:54pt'></td> " +
                "                                                                                         ");
        text.append(" </tr> " +
                "                                                                                                          ");
        text.append(" <![endif]> " +
                "                                                                                                     ");
        text.append("</table> " +
                "                                                                                                        ");
        text.append("</body> " +
                "                                                                                                         ");
        text.append("</html> " +
                "                                                                                                         ");
        // The finished buffer goes to writeFile with tTypeStr as the name prefix. Its map, holding
        // the status under aa and the path under bb, is returned as is.
        return writeFile(text,tTypeStr);
    }
    /**
     * Saves the text to a new file in the 00excel folder of external storage and reports the
     * outcome. Failures are caught and printed rather than thrown, so the caller learns of them
     * only through the returned map.
     */
    private Map<String,String> writeFile(StringBuffer text,String fileName){
        Map<String,String> map = new HashMap<String,String>();
        // The child name begins with a separator, and File joins it onto the external storage
        // root, giving that root followed by /00excel.
        File dir = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath(), File.separator+ "00excel");
        // mkdir makes only this last level. If the folder still does not exist afterwards, opening
        // the stream below throws, and the map reports 0.
        if (!dir.exists()) {
            dir.mkdir();
        }
        // The name is the prefix, then the current time in milliseconds, then .xls; for example,
        // prefix words at 1234 ms gives words1234.xls. Two calls with the same prefix in the same
        // millisecond get the same name, and the later one replaces the earlier file's contents.
        File file = new File(dir, fileName+System.currentTimeMillis()+".xls");
        // Starts as null so the finally block can tell whether a stream was ever opened.
        FileOutputStream fileOutputStream = null;
        // "1" when the file was written, "0" otherwise
        String result;
        try {
            // Creates the file, or truncates it if it already exists.
            fileOutputStream = new FileOutputStream(file);
            // The whole document is written in one call, encoded with the platform default
            // charset.
            fileOutputStream.write(text.toString().getBytes());
            result = "1";
        } catch (Exception e) {
            // Any failure to open or write, such as a missing folder or no storage permission, is
            // printed and turned into result 0 instead of propagating.
            e.printStackTrace();
            result = "0";
        }finally {
            // Closing runs on both paths. A failure here is only printed and does not change
            // result, so a file whose bytes were written but whose close failed is still reported
            // as 1.
            if(fileOutputStream!=null){
                try {
                    fileOutputStream.close();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        // Key aa holds the status and key bb holds the file path. The path is filled even when
        // result is 0, so callers must check aa before using the file at bb.
        map.put("aa",result);
        map.put("bb",file.getPath());
        return map;
    }
}
