/*
 * Supplies a value that is already escaped for JSON, as bytes, for code that writes JSON output.
 */
package com.ec.asynchttp.http;

public interface JsonValueInterface {

    /**
     * Json格式Escape后的数据
     * 
     * @return byte[]
     */
    public byte[] getEscapedJsonValue();

}
