package com.welririx.skin.util.template;

/**
 * 日志输出接口
 * */
public interface ILogger {
    /**
     * 输出调试日志
     * */
    void debug(String tag, String msg);

    /**
     * 输出错误日志
     * */
    void error(String tag, String msg);

    /**
     * 输出信息日志
     * */
    void info(String tag, String msg);
}
