/*
 * Writes .xls spreadsheets with the jxl library. initStyles fills six shared static fonts and cell
 * formats. exportStatistics calls it and then creates or overwrites a workbook with a single
 * header row. exportList opens an existing workbook, copies it, and writes data rows below row 0
 * in plainFormat. exportList never calls initStyles itself, so its format comes from an earlier
 * initStyles or exportStatistics call in the same process.
 */
package com.lorrevel.one.utils;

import android.content.Context;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jxl.write.WriteException;

/**Excel工具类*/
public class ExcelUtils {
    /**
     * These six fields are shared by every caller and reassigned on each initStyles call; they
     * stay null until the first call.
     */
    public static jxl.write.WritableFont titleFont;
    public static jxl.write.WritableCellFormat titleFormat;
    public static jxl.write.WritableFont contentFont;
    public static jxl.write.WritableCellFormat contentFormat;
    public static jxl.write.WritableFont plainFont;
    public static jxl.write.WritableCellFormat plainFormat;
    /**编码格式UTF-8*/
    public static final String ENCODING_UTF8="UTF-8";
    /**编码格式GBK*/
    public static final String ENCODING_GBK="GBK";

    /***
     * 初始化单元格字体样式
     */
    public static void initStyles() {
        // A WriteException stops setup part way, leaving the later fields with their previous
        // values, or null on a first call.
        try {
            // 标题字体
            titleFont = new jxl.write.WritableFont(
                    jxl.write.WritableFont.ARIAL, 14,jxl.write.WritableFont.BOLD);
            // 设置标题字体颜色
            titleFont.setColour(jxl.format.Colour.LIGHT_BLUE);
            // 标题格式
            titleFormat = new jxl.write.WritableCellFormat(titleFont);
            titleFormat.setAlignment(jxl.format.Alignment.CENTRE);// 对齐方式
            // 设置边框
            titleFormat.setBorder(jxl.format.Border.ALL, jxl.format.BorderLineStyle.THIN);
            titleFormat.setBackground(jxl.format.Colour.VERY_LIGHT_YELLOW);
            // 内容字体
            contentFont = new jxl.write.WritableFont(
                    jxl.write.WritableFont.ARIAL, 10,jxl.write.WritableFont.BOLD);
            // 内容格式
            contentFormat = new jxl.write.WritableCellFormat(contentFont);
            // 内容对齐方式
            contentFormat.setAlignment(jxl.format.Alignment.CENTRE);
            contentFormat.setBorder(jxl.format.Border.ALL, jxl.format.BorderLineStyle.THIN);//设置边框
            contentFormat.setBackground(jxl.format.Colour.GRAY_25);//设置背景颜色
            plainFont = new jxl.write.WritableFont(
                    jxl.write.WritableFont.ARIAL, 10);
            plainFormat = new jxl.write.WritableCellFormat(plainFont);
            plainFormat.setAlignment(jxl.format.Alignment.CENTRE);
            plainFormat.setBorder(jxl.format.Border.ALL,jxl.format.BorderLineStyle.THIN);
        } catch (WriteException e) {
            e.printStackTrace();
        }

    }
    // 单行写入Excel
    public static void exportStatistics(String filePath, String[] strings){
        initStyles();
        jxl.write.WritableWorkbook wbook = null;
        try {
            // createNewFile only makes sure the path exists; createWorkbook below replaces any
            // content with one new sheet.
            File file=new File(filePath);
            if (!file.exists()){
                file.createNewFile();
            }
            wbook = jxl.Workbook.createWorkbook(file);//创建工作簿
            jxl.write.WritableSheet wsheet = wbook.createSheet("活动统计表", 0);
            // 第一个参数为x坐标，第二个为y坐标，第三个为参数坐标值
            wsheet.addCell(new jxl.write.Label(0, 0, filePath,
                    titleFormat));// 第一行，标题
            // 目标数据（如统计表）
            for (int j = 0; j < strings.length; j++) {
                // Each strings[j] goes into column j of the first row, in the bold grey content
                // format.
                wsheet.addCell(new jxl.write.Label(j, 0, strings[j],
                        contentFormat));// 数据内容
            }
            wsheet.setRowView(0, 340);
            // The workbook must be written before close. The finally block closes it even when
            // adding a cell failed, and errors are only printed, so the caller gets no failure
            // signal.
            wbook.write();// 写入Excel工作表
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (wbook != null) {
                try {
                    wbook.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    // 多行写入Excel操作(建议将list中数据已处理好，避免执行N次写入动作，而只需执行一次写入动作)
    public static <T> void exportList(List<T> datas, String filePath, Context context){
        // A null or empty list does nothing, not even opening the file.
        if (datas != null && datas.size() > 0) {
            jxl.write.WritableWorkbook wbook = null;
            FileInputStream fs = null;
            jxl.Workbook wb = null;
            try {
                //设置编码方式UTF-8
                jxl.WorkbookSettings wbSettings = new jxl.WorkbookSettings();
                wbSettings.setEncoding(ENCODING_UTF8);
                //读入Excel工作簿(已存在的文件）
                fs = new FileInputStream(new File(filePath));
                //读入原文件内容
                wb = jxl.Workbook.getWorkbook(fs);
                //打开要写入的Excel工作簿
                wbook = jxl.Workbook.createWorkbook(new File(filePath), wb);
                //获取Excel工作簿的sheet(工作簿从0开始)
                jxl.write.WritableSheet wsheet = wbook.getSheet(0);
                jxl.write.Label label = null;
                for (int i = 0; i < datas.size(); i++) {
                    // Each element must be an ArrayList<String>. Any other type fails this cast,
                    // and the catch swallows it, so the export ends with only the rows already
                    // added.
                    ArrayList<String> list = (ArrayList<String>) datas.get(i);
                    for (int j = 0; j < list.size(); j++) {
                        // Row i + 1 leaves row 0 for the header, so item 0 lands in the second
                        // spreadsheet row.
                        label = new jxl.write.Label(j, i + 1,
                                list.get(j), plainFormat);
                        wsheet.addCell(label);// 添加工作簿内容
                        // Width is reset for every cell, so the last row written decides each
                        // column's width. Example: "abc" gives 3 + 8 = 11, and "abcdefg" gives 7 +
                        // 5 = 12.
                        if (list.get(j).length() <= 5) {
                            // 设置单元格的宽度为中英文字符的长度再+8
                            wsheet.setColumnView(j,
                                    (list.get(j).length()+8));
                        } else {
                            wsheet.setColumnView(j,
                                    (list.get(j).length()+5));// 设置单元格的宽度为英文字符的长度再+5(excel单元格的长度是按英文字符来算宽度)
                        }
                    }
                    wsheet.setRowView(i+1,350);
                }

                //写进文档
                wbook.write();
            	// The toast appears only after a successful write and is shown from the calling
            	// thread.
            	Toast.makeText(context, "导出在FeiYangActivity文件夹", Toast.LENGTH_SHORT)
    					.show();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {

                // Each resource is closed even after a failure: the writable copy first, then the
                // source workbook, then its input stream.
                if (wbook != null) {
                    try {
                        wbook.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (wb != null) {
                    wb.close();
                }
                if (fs != null) {
                    try {
                        fs.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
