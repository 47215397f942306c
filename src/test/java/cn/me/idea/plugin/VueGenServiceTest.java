/*
 * Calls VueGenService.downloadVue directly with the code UserInfo and the name 用户信息, varying the
 * system, grid, tab and button inputs, then checks markers in the returned page code. The erp
 * cases return one page, and the oa case returns a start page followed by an approve page.
 */
package cn.me.idea.plugin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The branches of VueGenService that the generator's pages rest on.
 */
public class VueGenServiceTest {

    /**
     * The same account the dialog passes, so the oa data window id can be checked against it.
     */
    private static final String ACCOUNT = System.getProperty("user.name");

    private static JsonArray generate(String system, String hasGrid, String hasTab, String button,
                                      JsonArray customButton) {
        JsonObject mainData = new JsonObject();
        mainData.addProperty("code", "UserInfo");
        mainData.addProperty("name", "用户信息");
        mainData.addProperty("system", system);
        mainData.addProperty("hasGrid", hasGrid);
        mainData.addProperty("hasTab", hasTab);
        mainData.addProperty("button", button);
        return VueGenService.getInstance(ACCOUNT).downloadVue(mainData, customButton);
    }

    /**
     * Code text of the page at index; each page is a JSON object with a name and a code.
     */
    private static String code(JsonArray pages, int index) {
        return pages.get(index).getAsJsonObject().get("code").getAsString();
    }

    @Test
    public void erpWithTabsAndNoGridSharesOneJumpTab() {
        // 基础按钮：逗号后的空格不算，不在 COMMON_METHODS 里的按钮不生成
        JsonArray pages = generate("erp", "否", "是", "查看, 新增,修改,导出,审核", new JsonArray());
        assertEquals(1, pages.size());
        String page = code(pages, 0);
        assertTrue(page.contains(":controls=\"['userForms', 'mainTabs']\""));
        assertTrue(page.contains("<ys-tabs ref=\"mainTab\"") && page.contains("</ys-tabs>"));
        assertFalse(page.contains("ys-grid"));
        // Limit -1 keeps a trailing empty piece, so the piece count minus one is the exact number
        // of matches: one shared jumpTab(param) method serves all three jumps.
        assertEquals(1, page.split("jumpTab\\(param\\)", -1).length - 1);
        for (String jump : new String[]{"view", "add", "modify"}) {
            assertTrue(page.contains("@btn-click=\"jumpTab('" + jump + "')\""));
        }
        // The export file name is the page name plus .xlsx.
        assertTrue(page.contains("exportExcel('用户信息.xlsx')"));
        assertFalse(page.contains("toUpload"));
        assertFalse(page.contains("审核"));
    }

    @Test
    public void erpWithoutButtonsSkipsCustomButtonsWithoutEnglish() {
        JsonArray customButton = new JsonArray();
        JsonObject noEnglish = new JsonObject();
        noEnglish.addProperty("zh", "审核");
        customButton.add(noEnglish);
        // No basic buttons are chosen and the only custom button has no English, so no button
        // markup is expected.
        String page = code(generate("erp", "是", "否", "", customButton), 0);
        assertTrue(page.contains(":controls=\"['userForms', 'userGrids']\""));
        assertFalse(page.contains("<ys-button"));
        assertFalse(page.contains("jumpTab"));
    }

    @Test
    public void oaWritesAStartAndAnApprovePage() {
        JsonArray pages = generate("oa", "是", "否", "查询", new JsonArray());
        // oa gives two pages, start first and approve second.
        assertEquals(2, pages.size());
        assertEquals("UserInfoStartPage", pages.get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("UserInfoApprovePage", pages.get(1).getAsJsonObject().get("name").getAsString());
        assertTrue(code(pages, 0).contains("proc-def-key=\"UserInfoProcess\""));
        assertTrue(code(pages, 0).contains("name: \"UserInfoStartPage\""));
        // The data window id ends with the account passed to getInstance.
        assertTrue(code(pages, 1).contains("dataWindowId: \"user_info_oa_form_" + ACCOUNT + "\""));
    }

}
