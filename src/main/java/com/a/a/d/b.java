/*
 * Rewrites the reader's pending state code: a reader of type g handles it itself through o(),
 * while any other reader has its field i remapped or gets an IllegalStateException.
 */
package com.a.a.d;

import com.a.a.b.a.g;
import com.a.a.b.u;

/**
 * 将读取器当前待读的名称标记改为对应的字符串值标记。
 */
final class b extends u {
    @Override
    public void a(a reader) {
        if (reader instanceof g) {
            ((g) reader).o();
        } else {
            int p = reader.i;
            // When i is 0, the code is first obtained through access$1600; then 13 becomes 9, 12
            // becomes 8, 14 becomes 10, and anything else throws.
            if (p == 0) {
                p = a.access$1600(reader);
            }
            if (p == 13) {
                reader.i = 9;
            } else if (p == 12) {
                reader.i = 8;
            } else if (p == 14) {
                reader.i = 10;
            } else {
                throw new IllegalStateException("Expected a name but was " + reader.f() + "  at line " + reader.u() + " column " + reader.v());
            }
        }
    }
}
