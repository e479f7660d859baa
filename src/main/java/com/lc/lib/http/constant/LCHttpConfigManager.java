/*
 * Maps integer parse types to result parser classes in two fixed 32-slot arrays. registerParser
 * stores a class, and getParseClz first checks parserCache, then creates an instance of the
 * registered class through its no-argument constructor. If neither gives a parser, it falls back
 * to the shared defaultParser. getInstance is a double-checked lazy singleton over the volatile
 * instance field.
 */
package com.lc.lib.http.constant;

import com.lc.lib.http.parser.ParseType;
import com.lc.lib.http.parser.ResponseParser;
import com.lc.stl.http.IResultParse;

public class LCHttpConfigManager {
    public static final Class<? extends IResultParse>[] parserClzs = new Class[32];
    public static final IResultParse[] parserCache = new IResultParse[32];
    public static volatile LCHttpConfigManager instance;

    public static final IResultParse defaultParser = new ResponseParser();

    public LCHttpConfigManager() {

    }

    public static LCHttpConfigManager getInstance() {
        if (instance == null) {
            synchronized (LCHttpConfigManager.class) {
                if (instance == null) {
                    instance = new LCHttpConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * parseType must be in 0..31, or the array access throws ArrayIndexOutOfBoundsException. When
     * creation fails, for example because there is no public no-argument constructor, the stack
     * trace is printed and defaultParser is returned.
     */
    public static IResultParse getParseClz(int parseType) {
        IResultParse parse = parserCache[parseType];
        if (parse != null) {
            return parse;
        }

        Class<? extends IResultParse> clz = parserClzs[parseType];
        if (clz != null) {
            try {
                // This method does not store the new instance in parserCache, so a registered type
                // with an empty cache slot gets a new parser on each call.
                parse = clz.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return parse == null ? defaultParser : parse;
    }

    public static void registerParser(@ParseType int type, Class<? extends IResultParse> hookClz) {
        parserClzs[type] = hookClz;
    }
}
