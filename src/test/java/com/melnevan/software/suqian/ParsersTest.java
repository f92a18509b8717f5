/*
 * Exercises the app's XML parsers on in-memory documents, and QueryService.getCase against the
 * local server. The parsers receive either a String or a UTF-8 byte stream made by in. The getCase
 * test tries a known code, an unknown code, and a URL pointed at a page that is not a case page.
 * For each, it checks the HttpResult's success flag and error code.
 */
package com.melnevan.software.suqian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.melnevan.software.suqian.model.Case;
import com.melnevan.software.suqian.model.Department;
import com.melnevan.software.suqian.model.HttpResult;
import com.melnevan.software.suqian.service.QueryService;
import com.melnevan.software.suqian.xml.parser.EvaluateParser;
import com.melnevan.software.suqian.xml.parser.MkParser;
import com.melnevan.software.suqian.xml.parser.ResultParser;
import com.melnevan.software.suqian.xml.parser.StaffParser;
import com.melnevan.software.suqian.xml.parser.impl.XMLCaseParser;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;

/** The parsers' answers to a wrong document, XMLCaseParser's fields, a dept's judges, and HttpCaseParser through QueryService. */
public class ParsersTest extends CourtTestBase {

	/**
	 * UTF-8 is named explicitly so the Chinese text in the XML reaches the parser intact whatever
	 * the platform default charset is.
	 */
	private static InputStream in(String s) {
		return new ByteArrayInputStream(s.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void aWrongDocumentGivesNullOrThrows() {
		// MkParser is given a result document and ResultParser an mk document, each the other's
		// format; both must return null, while EvaluateParser must throw on the result document.
		String result = "<result><success>false</success><msg>尚未评价</msg></result>";
		assertNull(new MkParser().parse(result));
		assertNull(new ResultParser().parse("<mks><mk><bt>x</bt></mk></mks>"));
		try {
			// The empty catch accepts any Exception, so the test only requires that some exception
			// is thrown.
			new EvaluateParser().parse(in(result));
			fail("EvaluateParser read a result document");
		} catch (Exception expected) {
		}
	}

	@Test
	public void xmlCaseParserReadsTheChangeLogAndTheFieldsAfterIt() throws Exception {
		// The second change has only content and days, and caseName and caseReason follow the
		// changeLog block, so the parser must keep reading top-level fields after the nested list.
		String xml = "<CaseInfoForVoice>\n <caseNo>(2024)苏13民初0007号</caseNo>\n <changeLog>\n"
				+ "  <change>\n   <changeContent>延长审限</changeContent>\n   <changeReason>案情复杂</changeReason>\n"
				+ "   <changeStart>2024-01-01</changeStart>\n   <changeEnd>2024-03-31</changeEnd>\n   <changeDays>90</changeDays>\n  </change>\n"
				+ "  <change>\n   <changeContent>中止审理</changeContent>\n   <changeDays>30</changeDays>\n  </change>\n"
				+ " </changeLog>\n <caseName>某某借款纠纷</caseName>\n <caseReason>民间借贷纠纷</caseReason>\n</CaseInfoForVoice>\n";
		Case c = new XMLCaseParser().parse(in(xml));
		assertEquals("(2024)苏13民初0007号", c.getCaseNo());
		assertEquals(2, c.getChanges().size());
		Case.Change first = c.getChanges().get(0);
		assertEquals("延长审限|案情复杂|2024-01-01|2024-03-31|90", first.getChangeContent() + "|" + first.getChangeReason()
				+ "|" + first.getChangeStart() + "|" + first.getChangeEnd() + "|" + first.getChangeDays());
		assertEquals("中止审理30", c.getChanges().get(1).getChangeContent() + c.getChanges().get(1).getChangeDays());
		assertEquals("某某借款纠纷", c.getCaseName());
		assertEquals("民间借贷纠纷", c.getCaseReason());
		// A compact document with no whitespace and no changeLog, also carrying a court element.
		c = new XMLCaseParser().parse(in("<CaseInfoForVoice><caseNo>A1</caseNo><caseName>B2</caseName><court>C3</court></CaseInfoForVoice>"));
		assertEquals("A1|B2|C3", c.getCaseNo() + "|" + c.getCaseName() + "|" + c.getCourt());
	}

	@Test
	public void aDeptReadsItsJudges() throws Exception {
		// desc comes after the Judges list, so the parser must return to the dept level after the
		// judges to read it.
		List<Department> depts = new StaffParser().parse(in("<depts><dept><Id>1</Id><Name>立案庭</Name>"
				+ "<Judges><Judge><Id>101</Id><Name>王立</Name></Judge></Judges><desc>立案</desc></dept></depts>"));
		assertEquals("1|立案庭|立案", depts.get(0).getDeptId() + "|" + depts.get(0).getName() + "|" + depts.get(0).getDesc());
		assertEquals("王立", depts.get(0).getMembers().get(0).getName());
	}

	@Test
	public void getCaseReadsTheCasePageAndAnUnknownCodeIsErrorOne() {
		// "ABC123" is a code the server knows; its case page fills every field checked below,
		// including the court members, one change and two arrangements.
		HttpResult<Case> known = QueryService.getCase("ABC123");
		Case c = known.getResult();
		assertEquals("张某诉李某民间借贷纠纷|(2024)苏13民初0123号|宿迁市中级人民法院|民事审判第一庭|审理中|2024-03-01|六个月|民间借贷纠纷",
				c.getCaseName() + "|" + c.getCaseNo() + "|" + c.getCourt() + "|" + c.getContractorSector() + "|"
						+ c.getCaseStatus() + "|" + c.getFilingDate() + "|" + c.getJurisdictionLimit() + "|" + c.getCaseReason());
		assertEquals("审判长李建国、审判员赵敏、审判员周文斌", c.getFullCourtMember());
		Case.Change ch = c.getChanges().get(0);
		assertEquals("延长审限|案情复杂|2024-09-01|2024-11-30|90", ch.getChangeContent() + "|" + ch.getChangeReason()
				+ "|" + ch.getChangeStart() + "|" + ch.getChangeEnd() + "|" + ch.getChangeDays());
		assertEquals(2, c.getArranges().size());
		assertEquals("2第三法庭", c.getArranges().get(1).getArrangeNo() + c.getArranges().get(1).getArrangeLocation());
		// The document link starts with the server URL, so it follows whichever port
		// CourtServer.start(0) picked.
		assertEquals(SERVER.getUrl() + "/ajcx/webapp/viewFile.jsp?ahdm=321300202400123", c.getDocLink());
		HttpResult<Case> unknown = QueryService.getCase("NOSUCH1");
		assertFalse(unknown.isSuccess());
		// An unknown code fails with error code 1.
		assertEquals(1, unknown.getErrorCode());
		// httpCaseUrl is a public static field: it is pointed at a page that is not a case page,
		// with the code placed at %s, and restored in finally so later tests use the real case
		// URL. That page gives failure with error code 0, unlike the 1 of an unknown code.
		String caseUrl = QueryService.httpCaseUrl;
		QueryService.httpCaseUrl = SERVER.getUrl() + "/minterface/getBm.do?fydm=%s";
		try {
			HttpResult<Case> noPage = QueryService.getCase("321300");
			assertFalse(noPage.isSuccess());
			assertEquals(0, noPage.getErrorCode());
		} finally {
			QueryService.httpCaseUrl = caseUrl;
		}
	}
}
