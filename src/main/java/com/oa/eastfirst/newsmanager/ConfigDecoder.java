/*
 * Supplies a configuration value, reading preferences first and otherwise deriving it from a
 * cached HTTP entry. fetchConfig needs a network connection. It parses the JSON array cached under
 * CONFIG_KEY, derives a hash from the array's first string, and stores that hash where getConfig
 * reads it. The result is null when offline, when there is no entry or array, or when the first
 * string is not 13 characters.
 */
package com.oa.eastfirst.newsmanager;

import android.text.TextUtils;

import com.oa.eastfirst.misc.AppConstants;
import com.oa.eastfirst.misc.AppContextHolder;
import com.oa.eastfirst.misc.NetworkUtils;
import com.oa.eastfirst.misc.PreferenceUtils;
import com.oa.eastfirst.misc.CommonUtils;
import com.oa.eastfirst.net.HttpCache;
import com.songheng.framework.util.DeviceIdProvider;

import java.math.BigInteger;

import org.json.JSONArray;
import org.json.JSONException;

public class ConfigDecoder
{

    public ConfigDecoder()
    {
    }

    // Mixes two parts of a 13-character token into a hex number and hashes it with the token.
    private String decodeConfig(String s)
    {
        // A token of any length other than exactly 13 falls through and returns null.
        String s1 = null;
        if (s != null && s.length() == 13)
        {
            // Characters 1 to 8 form the source text and characters 10 to 12 are three control
            // characters. Characters 0 and 9 only enter the final hash input.
            String s2 = s.substring(1, 9);
            char ac[] = s.substring(10).toCharArray();
            // Each length is a control character's code mod 8, raised to at least 3, so it is
            // always 3 to 7.
            int i = ac[0] % 8;
            if (i < 3)
            {
                i = 3;
            }
            int j = ac[1] % 8;
            if (j < 3)
            {
                j = 3;
            }
            // s3 takes the first i characters in order, and s4 the last j characters reversed.
            // Example token X12345678Yabc: 97 mod 8 = 1 and 98 mod 8 = 2, both raised to 3, so s3
            // = 123 and s4 = 876.
            String s3 = s2.substring(0, i);
            String s4 = "";
            int k = -1 + s2.length();
            for (; k >= s2.length() - j; k--)
            {
                s4 = (new StringBuilder(String.valueOf(s4))).append(s2.charAt(k)).toString();
            }

            // The shorter string is padded by cycling through its own characters. For example, s3
            // = 12345 with s4 = 876 turns s4 into 87687.
            if (s3.length() > s4.length())
            {
                int k1 = s3.length() - s4.length();
                char ac5[] = s4.toCharArray();
                for (int l1 = 0; l1 < k1; l1++)
                {
                    s4 = (new StringBuilder(String.valueOf(s4))).append(ac5[l1 % ac5.length]).toString();
                }

            } else
            if (s4.length() > s3.length())
            {
                int l = s4.length() - s3.length();
                char ac4[] = s3.toCharArray();
                for (int j1 = 0; j1 < l; j1++)
                {
                    s3 = (new StringBuilder(String.valueOf(s3))).append(ac4[j1 % ac4.length]).toString();
                }

            }
            byte abyte0[] = s3.getBytes();
            byte abyte1[] = s4.getBytes();
            int ai[] = new int[s3.length()];
            // The third control character picks sum, absolute difference, AND or XOR. In the
            // example, 99 mod 4 = 3 selects XOR: 0x31^0x38 = 09, 0x32^0x37 = 05 and 0x33^0x36 =
            // 05.
            switch (ac[2] % 4)
            {
            case 0:
                for (int i1 = 0; i1 < ai.length; i1++)
                {
                    ai[i1] = abyte0[i1] + abyte1[i1];
                }

                break;

            case 1:
                for (int k2 = 0; k2 < ai.length; k2++)
                {
                    ai[k2] = Math.abs(abyte0[k2] - abyte1[k2]);
                }

                break;

            case 2:
                for (int j2 = 0; j2 < ai.length; j2++)
                {
                    ai[j2] = abyte0[j2] & abyte1[j2];
                }

                break;

            case 3:
                for (int l2 = 0; l2 < ai.length; l2++)
                {
                    ai[l2] = abyte0[l2] ^ abyte1[l2];
                }

                break;

            default:
                break;
            }
            String s5 = null;
            for (int k3 = 0; k3 < ai.length; k3++)
            {
                // Each value gets at least two hex digits, and the digits are concatenated in
                // order, giving 090505 in the example.
                String s6 = Integer.toHexString(ai[k3]);
                if (s6.length() == 1)
                {
                    s6 = (new StringBuilder("0")).append(s6).toString();
                }
                if (s5 != null)
                {
                    s6 = (new StringBuilder(String.valueOf(s5))).append(s6).toString();
                }
                s5 = s6;
            }

            // Zeros are appended on the right up to 16 digits, so 090505 becomes 0905050000000000.
            for (int l3 = s5.length(); l3 < 16; l3++)
            {
                s5 = (new StringBuilder(String.valueOf(s5))).append("0").toString();
            }

            // The hex string is read as a non-negative integer and written in decimal. It is then
            // hashed after a fixed prefix and before the whole original token.
            return CommonUtils.hash((new StringBuilder("toutiao")).append((new BigInteger(s5, 16)).toString()).append(s).toString());
        }
        return s1;
    }

    public String getConfig()
    {
        // A stored value wins. An empty or missing one triggers a fetch, whose result is returned
        // directly.
        String s = PreferenceUtils.getString(AppContextHolder.getContext(), AppConstants.CONFIG_KEY, (String)null);
        if (TextUtils.isEmpty(s))
        {
            s = fetchConfig(true);
        }
        return s;
    }

    public String fetchConfig(boolean flag)
    {
        String s = null;
        if (NetworkUtils.isConnected(AppContextHolder.getContext()))
        {
            HttpCache.CacheEntry cacheentry = HttpCache.get(AppConstants.CONFIG_KEY);
            if (cacheentry != null)
            {
                String as[] = parseUrlArray(cacheentry.getContent());
                if (as != null)
                {
                    // Only the first array element is decoded; any later ones are ignored.
                    s = decodeConfig(as[0]);
                    PreferenceUtils.putString(AppContextHolder.getContext(), AppConstants.CONFIG_KEY, s);
                }
            }
        }
        return s;
    }

    public String[] parseUrlArray(String s)
    {
        String as[] = null;
        if (!TextUtils.isEmpty(s))
        {
            try
            {
                // Text after the first closing bracket is cut off, so ["a","b"]junk parses as two
                // elements. A bracket at index 0 is not used as a cut point.
                int j = s.indexOf("]");
                if (j > 0)
                {
                    s = s.substring(0, j + 1);
                }
                JSONArray jsonarray = new JSONArray(s);
                String as1[] = new String[jsonarray.length()];
                for (int i = 0; i < jsonarray.length(); i++)
                {
                    as1[i] = jsonarray.getString(i);
                }
                return as1;
            }
            catch (JSONException jsonexception)
            {
                // Malformed JSON is logged and yields null, the same as empty input.
                jsonexception.printStackTrace();
            }
        }
        return as;
    }
}
