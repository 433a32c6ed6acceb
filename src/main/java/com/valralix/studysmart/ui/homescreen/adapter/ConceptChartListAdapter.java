/*
 * Binds one row per subject on the home screen. Each row shows the subject name and four progress
 * labels: good, excellent, need more practice and yet to practice. A label is underlined and
 * coloured when that category's percentage is above zero. A tap on a label first passes a gate
 * that reads the static subscription state in Shared: an active "pr" package goes straight
 * through, while other states may show a subscription dialog first. After the gate, a category
 * handler writes concept and question data into static Shared fields and then starts a list
 * activity with the subject id as a string extra.
 */
package com.valralix.studysmart.ui.homescreen.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.valralix.studysmart.R;
import com.valralix.studysmart.interfaceclass.customitemclicklistener;
import com.valralix.studysmart.retrofit.response.Assignmentdata.QadConcept;
import com.valralix.studysmart.retrofit.response.conceptlistresponse.ConceptListResponse;
import com.valralix.studysmart.retrofit.response.overallscoreresponse.ChartListData;
import com.valralix.studysmart.retrofit.response.overallscoreresponse.OverallConcept;
import com.valralix.studysmart.retrofit.response.overallscoreresponse.OverallScoreDataBySubject;
import com.valralix.studysmart.retrofit.response.submitassignmentresponse.SubmitAssignQuestion;
import com.valralix.studysmart.retrofit.response.submitassignmentresponse.SubmitAssignmentResponse;
import com.valralix.studysmart.shared.Shared;
import com.valralix.studysmart.ui.NewSubscriptionWebPage;
import com.valralix.studysmart.SubscriptionUpdateRenew;
import com.valralix.studysmart.ui.activity_conceptlist.ConceptList;
import com.valralix.studysmart.ui.overallscoreconceptlist.SubjectOverAllConceptList;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the row list and two response objects whose data is passed on when a category is opened;
 * every handler looks up rows by adapter position.
 */
public class ConceptChartListAdapter extends RecyclerView.Adapter<ConceptChartListAdapter.ViewHolder> {
	
	/**
	 * One entry per row. getItemCount returns its size, and each click path indexes it with the
	 * position captured when the row was bound.
	 */
	private List<ChartListData> data;
	private customitemclicklistener listener;
	/**
	 * Used for string and colour resources, for building dialogs and for starting activities, so
	 * it must be able to host a Dialog, such as an Activity.
	 */
	private Context mContext;
	/**
	 * Base object for the yet-to-practice path, which replaces its concept list in place, so the
	 * change is visible through every reference to it.
	 */
	ConceptListResponse conceptListResponse;
	/**
	 * Supplies the concept contents copied into Shared.OverAllScoreconceptList for the good,
	 * excellent and need-more-practice paths.
	 */
	OverallScoreDataBySubject overallScoreDataBySubjectData;

	@Override
	public ConceptChartListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflating against parent with attachToRoot false gives the row the parent's layout
		// params and leaves attaching the view to RecyclerView.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_conceptchart, parent, false);
		return new ViewHolder(view);
	}
	@Override
	public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
		// position is fixed in the listeners below, so the list must not be reordered without
		// rebinding, or taps will read the wrong row.
		ChartListData data_position = data.get(position);
		
		holder.tv_subjectname.setText(data_position.getSubjectName());

		// The same above-zero test guards navigation in the click handlers, so a plain label leads
		// nowhere even after the gate. The else branch sets plain text so a recycled row does not
		// keep an underline span from an earlier binding.
		if (data_position.getGoodData().getPer() > 0) {
			setUnderLine(holder.tv_good,mContext.getResources().getString(R.string.good));
		}else {
			holder.tv_good.setText(mContext.getResources().getString(R.string.good));
		}
		if (data_position.getExcellentData().getPer() > 0) {
			setUnderLine(holder.tv_excellent,mContext.getResources().getString(R.string.excellent));
		}else {
			holder.tv_excellent.setText(mContext.getResources().getString(R.string.excellent));
		}
		if (data_position.getMorePracticeData().getPer() > 0) {
			setUnderLine(holder.tv_need_more_practice,mContext.getResources().getString(R.string.need_more_practice));
		}else {
			holder.tv_need_more_practice.setText(mContext.getResources().getString(R.string.need_more_practice));
		}
		if (data_position.getYetToPracticeData().getPer() > 0) {
			setUnderLine(holder.tv_yet_to_practice,mContext.getResources().getString(R.string.yet_to_practice));
		}else {
			holder.tv_yet_to_practice.setText(mContext.getResources().getString(R.string.yet_to_practice));
		}
		DrowChart(holder.conceptchart, position);

		// Package "es" always goes through showOtherAlert with type "es". Package "pr" with status
		// "active" skips any dialog. Every other combination goes through showOtherAlert with type
		// "pr", whose cancel button still lets the tap through.
		holder.tv_good.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Shared.SubscriptionPackage.equalsIgnoreCase("es")) {
					showOtherAlert("es", "goodclick",v, position);
				}else {
					if (Shared.SubscriptionPackage.equalsIgnoreCase("pr")&& Shared.SubscriptionStatus.equalsIgnoreCase("active")) {
						clickongood(v, position);
					}else {
						showOtherAlert("pr", "goodclick",v, position);
					}
				}
			}
		});
		// Same three-way gate as the good label, ending in the excellent handler.
		holder.tv_excellent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Shared.SubscriptionPackage.equalsIgnoreCase("es")) {
					showOtherAlert("es", "excellentclick",v, position);
				}else {
					if (Shared.SubscriptionPackage.equalsIgnoreCase("pr")&& Shared.SubscriptionStatus.equalsIgnoreCase("active")) {
						clickonexcellent(v, position);
					}else {
						showOtherAlert("pr", "excellentclick",v, position);
					}
				}
			}
		});
		holder.tv_need_more_practice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Shared.SubscriptionPackage.equalsIgnoreCase("es")) {
					showOtherAlert("es", "onneedmoreclick",v, position);
				}else {
					if (Shared.SubscriptionPackage.equalsIgnoreCase("pr")&& Shared.SubscriptionStatus.equalsIgnoreCase("active")) {
						clickonneedmore(v, position);
					}else {
						showOtherAlert("pr", "onneedmoreclick",v, position);
					}
				}
			}
		});
		holder.tv_yet_to_practice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Shared.SubscriptionPackage.equalsIgnoreCase("es")) {
					showOtherAlert("es", "yettoclick",v, position);
				}else {
					if (Shared.SubscriptionPackage.equalsIgnoreCase("pr")&& Shared.SubscriptionStatus.equalsIgnoreCase("active")) {
						clickonyetto(v, position);
					}else {
						showOtherAlert("pr", "yettoclick",v, position);
					}
				}
			}
		});
	}

	private void DrowChart(PieChart pieChart, int pos) {
	}

	@Override
	public int getItemCount() {
		return data.size();
	}
	
	/**
	 * Caches the pie chart and the five text views of one row so binding does not repeat
	 * findViewById.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder {
		PieChart conceptchart;
		AppCompatTextView tv_good, tv_excellent, tv_need_more_practice,tv_yet_to_practice,tv_subjectname;
		
		ViewHolder(View itemView) {
			super(itemView);
			conceptchart= itemView.findViewById(R.id.conceptchart);
			
			tv_good = itemView.findViewById(R.id.tv_good);
			tv_excellent = itemView.findViewById(R.id.tv_excellent);
			tv_need_more_practice = itemView.findViewById(R.id.tv_need_more_practice);
			tv_yet_to_practice = itemView.findViewById(R.id.tv_yet_to_practice);
			tv_subjectname = itemView.findViewById(R.id.tv_subjectname);
		}
	}
	/**
	 * Keeps references to the arguments as given, so later changes to the list reach the screen
	 * only when the adapter is notified and rows are rebound.
	 */
	public ConceptChartListAdapter(Context context, List<ChartListData> _data, ConceptListResponse _conceptListResponse, OverallScoreDataBySubject _overallScoreDataBySubjectData, customitemclicklistener clickListener) {
		data = _data;
		mContext = context;
		listener = clickListener;
		conceptListResponse=_conceptListResponse;
		overallScoreDataBySubjectData= _overallScoreDataBySubjectData;
	}

	/**
	 * Each of the four handlers ignores the tap unless its category percentage is above zero, then
	 * passes a fixed section code: 1 good, 2 excellent, 3 need more practice, 4 yet to practice.
	 */
	private void clickongood(View view, int position) {
		if (data.get(position).getGoodData().getPer()>0){
			ShowSubjectConcep(position, "1");
		}
	}
	private void clickonexcellent(View view, int position) {
		if (data.get(position).getExcellentData().getPer()>0) {
			ShowSubjectConcep(position, "2");
		}
	}
	private void clickonneedmore(View view, int position) {
		if (data.get(position).getMorePracticeData().getPer()>0) {
			ShowSubjectConcep(position, "3");
		}
	}
	private void clickonyetto(View view, int position) {
		if (data.get(position).getYetToPracticeData().getPer()>0) {
			ShowSubjectConcep(position, "4");
		}
	}

	/**
	 * Maps a section code to navigation. Code 4 opens ConceptList straight from
	 * conceptListResponse, codes 1 to 3 convert that category's concepts through
	 * setSelectConceptData, and any other code does nothing.
	 */
	private void ShowSubjectConcep(int pos, String selectsection) {
		if (selectsection.equalsIgnoreCase("4")) {
			Shared.overallconceptList = new ConceptListResponse();
			Shared.overallconceptList = conceptListResponse;
			// After the assignment above, Shared.overallconceptList and conceptListResponse are
			// the same object, so this setConcepts also replaces the concepts held by this adapter
			// for later taps.
			Shared.overallconceptList.setConcepts(data.get(pos).getYetToPracticeData().getConcept());
			Intent mIntent = new Intent(mContext, ConceptList.class);
			// Prefixing an empty string sends the subject id as a String, so the receiving screen
			// must read it with getStringExtra.
			mIntent.putExtra("subjectid", "" + data.get(pos).getSubjectId());
			mContext.startActivity(mIntent);
		}else if (selectsection.equalsIgnoreCase(("1"))) {
			setSelectConceptData(data.get(pos).getGoodData().getConcept(),pos);
		}else if (selectsection.equalsIgnoreCase(("2"))) {
			setSelectConceptData(data.get(pos).getExcellentData().getConcept(),pos);
		}else if (selectsection.equalsIgnoreCase(("3"))) {
			setSelectConceptData(data.get(pos).getMorePracticeData().getConcept(),pos);
		}
	}
	
	/**
	 * selectsection here is an index into the row's chart index list, not a section code; the
	 * string stored at that index is the code. Example: with a chart index list of 2, 1, 3, 4,
	 * index 0 yields 2 and opens the excellent concepts. An index outside the list throws
	 * IndexOutOfBoundsException. No percentage check is made on this path.
	 */
	private void clickonchart(int selectsection, int pos) {
		if (data.get(pos).getChartIndex().get(selectsection).equalsIgnoreCase("4")) {
			Shared.overallconceptList = new ConceptListResponse();
			Shared.overallconceptList = conceptListResponse;
			Shared.overallconceptList.setConcepts(data.get(pos).getYetToPracticeData().getConcept());
			Intent mIntent = new Intent(mContext, ConceptList.class);
			mIntent.putExtra("subjectid", "" + data.get(pos).getSubjectId());
			mContext.startActivity(mIntent);
		}else if (data.get(pos).getChartIndex().get(selectsection).equalsIgnoreCase("1")) {
			setSelectConceptData(data.get(pos).getGoodData().getConcept(),pos);
		}else if (data.get(pos).getChartIndex().get(selectsection).equalsIgnoreCase("2")) {
			setSelectConceptData(data.get(pos).getExcellentData().getConcept(),pos);
		}else  if (data.get(pos).getChartIndex().get(selectsection).equalsIgnoreCase("3")) {
			setSelectConceptData(data.get(pos).getMorePracticeData().getConcept(),pos);
		}
	}
	
	
	
	/**
	 * Converts one category's concepts into two parallel Shared structures: a concept list and a
	 * per-concept list of submitted-assignment views of their questions. It then opens
	 * SubjectOverAllConceptList for the row's subject.
	 */
	private void setSelectConceptData(List<OverallConcept> _conceptList,int position) {
		// Both Shared collections are replaced, not appended to, so each call leaves only the
		// chosen category's data.
		Shared.overallscoresubmitAssignmentList = new ArrayList<>();
		Shared.OverAllScoreconceptList = new ConceptListResponse();
		Shared.OverAllScoreconceptList.setConceptContents(overallScoreDataBySubjectData.getConceptContents());
		List<QadConcept> concepts = new ArrayList<>();
		QadConcept concept;
		// First pass makes one QadConcept per OverallConcept, in input order. It copies ids, name,
		// track, syllabus, subject, unit, question count and the created and deleted fields.
		for (int i = 0; i < _conceptList.size(); i++) {
			concept = new QadConcept();
			concept.setId(_conceptList.get(i).getId());
			concept.setSchoolId(_conceptList.get(i).getSchoolId());
			concept.setGroupId(_conceptList.get(i).getGroupId());
			concept.setName(_conceptList.get(i).getName());
			concept.setTrackId(_conceptList.get(i).getTrackId());
			concept.setSyllabusId(_conceptList.get(i).getSyllabusId());
			concept.setSubjectId(_conceptList.get(i).getSubjectId());
			concept.setUnitId(_conceptList.get(i).getUnitId());
			concept.setQuestionCount(_conceptList.get(i).getQuestionCount());
			concept.setCreatedon(_conceptList.get(i).getCreatedon());
			concept.setCreatedby(_conceptList.get(i).getCreatedby());
			concept.setDeletedon(_conceptList.get(i).getDeletedon());
			concepts.add(concept);
		}
		Shared.OverAllScoreconceptList.setConcepts(concepts);

		// Second pass makes one SubmitAssignmentResponse per concept in the same order, so index j
		// matches across both lists. Example: concepts with 3 and 0 questions give two responses
		// with TotalQuestions 3 and 0, and the second one holds an empty question list.
		for (int j = 0; j < _conceptList.size(); j++) {
			List<SubmitAssignQuestion> submitAssignQuestions = new ArrayList<>();
			OverallConcept overallConcept = _conceptList.get(j);
			SubmitAssignmentResponse submitAssignmentResponse = new SubmitAssignmentResponse();
			submitAssignmentResponse.setName(overallConcept.getName());
			submitAssignmentResponse.setTotalQuestions(overallConcept.getQuestions().size());
			for (int i = 0; i < overallConcept.getQuestions().size(); i++) {
				// setId here and setAssignment_type below run once per question, so the response
				// keeps the last question's values. A concept with no questions never sets them.
				submitAssignmentResponse.setId(overallConcept.getQuestions().get(i).getAssignmentQuestion().getId());
				SubmitAssignQuestion submitAssignQuestion = new SubmitAssignQuestion();
				submitAssignQuestion.setAssignmentId(overallConcept.getQuestions().get(i).getAssignmentQuestion().getAssignmentId());
				submitAssignQuestion.setAssignmentQuestionId(overallConcept.getQuestions().get(i).getAssignmentQuestion().getQuestionId());
				submitAssignQuestion.setQuestionId(overallConcept.getQuestions().get(i).getQuestion().getId());
				// For an answered question that is not of type "des", marks, the MCQ answer and
				// the student answer are copied. For "des" only answer_text is copied, as the
				// descriptive answer. The result is copied in both cases.
				if (overallConcept.getQuestions().get(i).getStudentAnswer() != null) {
					if (!overallConcept.getQuestions().get(i).getQuestion().getQuestionType().equalsIgnoreCase("des")) {
						submitAssignQuestion.setMarksObtained(overallConcept.getQuestions().get(i).getStudentAnswer().getMarksObtained());
						submitAssignQuestion.setMcqAnswer(overallConcept.getQuestions().get(i).getMcqAns());
						submitAssignQuestion.setStudentAnswer(overallConcept.getQuestions().get(i).getStudentAnswer().getAnswer());
					} else {
						submitAssignQuestion.setDesAnswer(overallConcept.getQuestions().get(i).getStudentAnswer().getAnswer_text());
					}
					submitAssignQuestion.setResult(overallConcept.getQuestions().get(i).getStudentAnswer().getResult());
				} else {
					// An unanswered question gets zero marks and empty answer strings of the
					// matching kind, plus a result of 0, so every question has an entry whether or
					// not it was attempted.
					if (!overallConcept.getQuestions().get(i).getQuestion().getQuestionType().equalsIgnoreCase("des")) {
						submitAssignQuestion.setMarksObtained(0);
						submitAssignQuestion.setMcqAnswer("");
						submitAssignQuestion.setStudentAnswer("");
					} else {
						submitAssignQuestion.setDesAnswer("");
					}
					submitAssignQuestion.setResult(0);
				}
				// These fields come from the question and its assignment link and are copied
				// whether or not an answer exists.
				submitAssignQuestion.setMaxMarks(overallConcept.getQuestions().get(i).getAssignmentQuestion().getMarks());
				submitAssignQuestion.setQuestionType(overallConcept.getQuestions().get(i).getQuestion().getQuestionType());
				submitAssignQuestion.setDifficultyLevel(overallConcept.getQuestions().get(i).getQuestion().getDifficultyLevel());
				submitAssignQuestion.setQuestionText(overallConcept.getQuestions().get(i).getQuestion().getQuestionText());
				submitAssignQuestion.setOptionA(overallConcept.getQuestions().get(i).getQuestion().getOptionA());
				submitAssignQuestion.setOptionB(overallConcept.getQuestions().get(i).getQuestion().getOptionB());
				submitAssignQuestion.setOptionC(overallConcept.getQuestions().get(i).getQuestion().getOptionC());
				submitAssignQuestion.setOptionD(overallConcept.getQuestions().get(i).getQuestion().getOptionD());
				submitAssignQuestion.setOptionE(overallConcept.getQuestions().get(i).getQuestion().getOptionE());
				submitAssignQuestion.setTrackId(overallConcept.getQuestions().get(i).getQuestion().getTrackId());
				submitAssignQuestion.setAssignmenttype(overallConcept.getQuestions().get(i).getAssignmentQuestion().getAssignment_type());
				submitAssignQuestion.setSyllabusId(overallConcept.getQuestions().get(i).getQuestion().getSyllabusId());
				submitAssignQuestion.setSubjectId(overallConcept.getQuestions().get(i).getQuestion().getSubjectId());
				submitAssignQuestion.setUnitId(overallConcept.getQuestions().get(i).getQuestion().getUnitId());
				submitAssignQuestion.setGroupId(overallConcept.getQuestions().get(i).getQuestion().getGroupId());
				// The concept id comes from the parent concept, not from the question, tying each
				// entry back to the concept list built above.
				submitAssignQuestion.setConceptId(overallConcept.getId());
				submitAssignQuestion.setQuestionAttachments(overallConcept.getQuestions().get(i).getQuestion().getAttachments());
				submitAssignmentResponse.setAssignment_type(overallConcept.getQuestions().get(i).getAssignmentQuestion().getAssignment_type());
				submitAssignQuestions.add(submitAssignQuestion);
			}
			submitAssignmentResponse.setQuestions(submitAssignQuestions);
			Shared.overallscoresubmitAssignmentList.add(submitAssignmentResponse);
		}
		// The Shared structures are fully built before this launch, and the subject id again
		// travels as a String extra.
		Intent mIntent = new Intent(mContext, SubjectOverAllConceptList.class);
		mIntent.putExtra("subjectid", "" + data.get(position).getSubjectId());
		mContext.startActivity(mIntent);
	}
	
	/**
	 * Colours the label and covers its whole text with an UnderlineSpan, from index 0 to the
	 * string's length, with span flags 0.
	 */
	private void setUnderLine(AppCompatTextView textView, String name) {
		textView.setTextColor(mContext.getResources().getColor(R.color.c_title_blue));
		SpannableString spanString = new SpannableString(name);
		spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
		textView.setText(spanString);
	}
	
	
	/**
	 * Gate for chart-slice taps; it takes a chart index position instead of a screen name. With no
	 * subscription data the tap goes on at once to clickonchart. Otherwise a dialog shows the
	 * message for the current subscription status.
	 */
	private void showOtherAlert(String type, int selectSection, int pos) {
		if (Shared.appsubscriptiondata == null) {
			clickonchart(selectSection, pos);
		}else {
			// t stays empty when the status is none of the four known values, and the dialog then
			// shows no message.
			String t="";
			if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("not_booked")) {
				t=Shared.not_booked_message;
			}else  if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("grace")) {
				Shared.changedateformat(""+Shared.appsubscriptiondata.getCurrentSubscription().getGraceEndDate(),"yyyy-MM-dd HH:mm:ss","dd-MMM-yyyy");
				t=Shared.grace_message;
			}else  if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("expired")) {
				Shared.appsubscriptiondata.getCurrentSubscription().getEndDate();
				t=Shared.expired_message;
			}else  if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("active")) {
				t=Shared.active_message;
			}
			
			
			final Dialog dialog = new Dialog(mContext);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// With setCancelable false, back presses and taps outside the dialog do nothing, so
			// only the two buttons close it.
			dialog.setCancelable(false);
			dialog.setContentView(R.layout.alert_subcription);
			
			AppCompatButton btncancel = (AppCompatButton) dialog.findViewById(R.id.btncancel);
			btncancel.setVisibility(View.VISIBLE);
			
			AppCompatTextView tvmsg = (AppCompatTextView) dialog.findViewById(R.id.tvmsg);
			tvmsg.setText(t);
			
			AppCompatButton btn_go_to_website = (AppCompatButton) dialog.findViewById(R.id.btn_go_to_website);
			
			btncancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only a "pr" caller goes on to the chart handler after cancel; an "es" caller
					// just closes the dialog.
					if (type.equalsIgnoreCase("pr")) {
						clickonchart(selectSection, pos);
					}
					dialog.dismiss();
				}
			});
			
			btn_go_to_website.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Sets the Shared.callGoSubScription flag, stores the payment page URL and
					// title in Shared, and opens SubscriptionUpdateRenew. Token type and access
					// token are joined with no separator into btoken. The country parameter is
					// added only when the country is not "in", and both URL forms send is_new=0
					// and is_upgrade=1.
					Shared.callGoSubScription=true;
					if(Shared.subscription_country.equalsIgnoreCase("in")) {
						Shared.setString("webURL", Shared.subscription_link+"/wv_et_payment.html?btoken=" + Shared.getString("token_type") + Shared.getString("access_token") + "&userId=" + Shared.getString("appuserId") + "&schoolId=e90a4a2d-3b81-4e68-8ddf-7aba710f2f68&studentId=" + Shared.getString("studentid") + "&is_new=0&is_upgrade=1");
					}else {
						Shared.setString("webURL", Shared.subscription_link + "/wv_et_payment.html?btoken=" + Shared.getString("token_type") + Shared.getString("access_token") + "&userId=" + Shared.getString("appuserId") + "&schoolId=e90a4a2d-3b81-4e68-8ddf-7aba710f2f68&studentId=" + Shared.getString("studentid") + "&country="+Shared.subscription_country+"&is_new=0&is_upgrade=1");
					}
					Shared.setString("webtitle", "Upgrade your subscription");
					Intent mIntent = new Intent(mContext, SubscriptionUpdateRenew.class);
					mContext.startActivity(mIntent);
					dialog.dismiss();
				}
			});
			
			dialog.show();
		}
		
	}
	
	/**
	 * Gate for label taps. screenName picks which of the four handlers runs, and an unknown name
	 * runs none. With no subscription data the handler runs at once, and its own percentage check
	 * still applies.
	 */
	private void showOtherAlert(String type, String screenName, View v, int pos) {
		if (Shared.appsubscriptiondata == null) {
			if (screenName.equalsIgnoreCase("goodclick")) {
				clickongood(v, pos);
			}else if (screenName.equalsIgnoreCase("excellentclick")) {
				clickonexcellent(v, pos);
			}else if (screenName.equalsIgnoreCase("onneedmoreclick")) {
				clickonneedmore(v, pos);
			}else if (screenName.equalsIgnoreCase("yettoclick")) {
				clickonyetto(v, pos);
			}
			
		}else {
			// Message selection matches the chart variant: not_booked, grace, expired or active
			// picks a Shared message, and any other status leaves it empty.
			String t="";
			if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("not_booked")) {
				t=Shared.not_booked_message;
			}else  if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("grace")) {
				Shared.appsubscriptiondata.getCurrentSubscription().getGraceEndDate();
				t=Shared.grace_message;
			}else  if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("expired")) {
				Shared.appsubscriptiondata.getCurrentSubscription().getEndDate();
				t=Shared.expired_message;
			}else  if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("active")) {
				t=Shared.active_message;
			}
			
			
			final Dialog dialog = new Dialog(mContext);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(false);
			dialog.setContentView(R.layout.alert_subcription);
			
			AppCompatButton btncancel = (AppCompatButton) dialog.findViewById(R.id.btncancel);
			btncancel.setVisibility(View.VISIBLE);
			
			AppCompatTextView tvmsg = (AppCompatTextView) dialog.findViewById(R.id.tvmsg);
			tvmsg.setText(t);
			
			AppCompatButton btn_go_to_website = (AppCompatButton) dialog.findViewById(R.id.btn_go_to_website);
			
			btncancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// A "pr" caller still reaches the chosen handler after cancel, so a lapsed
					// paid package can keep browsing; an "es" caller is stopped here.
					if (type.equalsIgnoreCase("pr")) {
						if (screenName.equalsIgnoreCase("goodclick")) {
							clickongood(view, pos);
						}else if (screenName.equalsIgnoreCase("excellentclick")) {
							clickonexcellent(view, pos);
						}else if (screenName.equalsIgnoreCase("onneedmoreclick")) {
							clickonneedmore(view, pos);
						}else if (screenName.equalsIgnoreCase("yettoclick")) {
							clickonyetto(view, pos);
						}
					}
					dialog.dismiss();
				}
			});
			
			btn_go_to_website.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// This URL always carries the country parameter and has no is_new or
					// is_upgrade flags. It opens NewSubscriptionWebPage with the title "Get a
					// subscription" instead of the upgrade screen.
					Shared.callGoSubScription=true;
					Shared.setString("webURL", Shared.subscription_link+"/wv_et_payment.html?btoken=" + Shared.getString("token_type") + Shared.getString("access_token") + "&userId=" + Shared.getString("appuserId") + "&schoolId=e90a4a2d-3b81-4e68-8ddf-7aba710f2f68&studentId=" + Shared.getString("studentid")+"&country="+Shared.subscription_country);
					Shared.setString("webtitle", "Get a subscription");
					Intent mIntent = new Intent(mContext, NewSubscriptionWebPage.class);
					mContext.startActivity(mIntent);
					dialog.dismiss();
				}
			});
			
			dialog.show();
		}
		
		
	}
	
}
